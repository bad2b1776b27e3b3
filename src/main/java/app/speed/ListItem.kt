/*
 * Row models for RecordAdapter: either a header title or a record card.
 */
package app.speed

sealed class ListItem {
    data class Header(val title: String) : ListItem()
    data class Card(val record: SpeedRecord) : ListItem()
}
