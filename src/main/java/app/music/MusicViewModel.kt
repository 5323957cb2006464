/*
 * Holds the repository that MusicFragment reads music from and adds no state.
 */
package app.music

import app.club.launch.BaseDrMaviViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

class MusicViewModel(val repository: AppLayerRepository): BaseDrMaviViewModel(){

}
