package contract

/** Marks a screen that takes the chosen colour theme. */
interface ThemeOwner
