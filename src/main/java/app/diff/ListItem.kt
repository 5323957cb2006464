package app.diff

/**
 * An item of a list that an adapter shows; each kind of row is its own class.
 */
interface ListItem
