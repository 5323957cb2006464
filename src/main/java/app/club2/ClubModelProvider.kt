/*
 * Lets a fragment read the club model from its host activity; null means no model.
 */
package app.club2

import sg.galreno.lib.streaming.model.ClubModel

interface ClubModelProvider {

    val clubModel: ClubModel?
}
