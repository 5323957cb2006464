package sg.galreno.klive.screen.talentscreen.view

/** Sort orders of the talents list, by their codes. */
enum class TalentSort(val code: Int) {
    NAME_ASCENDING(0),
    NAME_DESCENDING(1),
    START_DATE_ASCENDING(2),
    START_DATE_DESCENDING(3),
    END_DATE_ASCENDING(4),
    END_DATE_DESCENDING(5)
}
