package app.bralatra2

import app.club.launch.BaseViewModel
import sg.galreno.lib.streaming.data.TalentRepository

/**
 * View model of the talent agency screens: the agency application form and the agency settings.
 */
class BralaTraViewModel(val repository: TalentRepository) : BaseViewModel()
