/*
 * Gives a list item a mutable selection flag that travels with it.
 */
package app.selection

import model.ListItem

interface Selectable : ListItem {
    var isSelected: Boolean
}
