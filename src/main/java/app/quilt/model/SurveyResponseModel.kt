package app.quilt.model

import aq.b_2

class SurveyResponseModel {

    /**
     * No constructor sets this, so it starts null and callers must handle null.
     */
    @b_2("survey")
    val survey: SurveyModel? = null

}
