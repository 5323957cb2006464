/*
 * A ListItem with no fields or methods, so it can be told apart only by its type.
 */
package app.ui.adapter;

import app.diff.ListItem;

public class EmptyItemMarker implements ListItem {
}
