/*
 * Declares a view model type that has no members beyond its base class.
 */
package app.homescreen

import app.club.launch.BaseDrMaviViewModel

class PlaceholderFragment : BaseDrMaviViewModel()
