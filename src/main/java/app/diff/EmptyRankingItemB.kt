/*
 * Another empty ListItem type; it adds no state or methods.
 */
package app.diff

class EmptyRankingItemB : ListItem
