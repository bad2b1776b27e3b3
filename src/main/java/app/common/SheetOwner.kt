package app.common

/** Marks a bottom sheet of the app. */
interface SheetOwner
