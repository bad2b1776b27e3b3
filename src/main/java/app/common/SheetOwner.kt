package app.common

/** Marks the app's bottom sheets; it has no members. */
interface SheetOwner
