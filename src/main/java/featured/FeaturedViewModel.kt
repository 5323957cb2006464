package featured

import app.club.launch.BaseViewModel as BaseAppViewModel
import sg.galreno.lib.streaming.data.AppLayerRepository

/**
 * The repository is given through the constructor; the fragment creates this through
 * ViewModelSupport.getViewModel.
 */
class FeaturedViewModel(val appLayerRepository: AppLayerRepository) : BaseAppViewModel()
