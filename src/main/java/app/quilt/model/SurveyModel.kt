package app.quilt.model

import aq.b_2

class SurveyModel {

    /**
     * Starts null with no constructor parameter, so check for null before use.
     */
    @b_2("id")
    val id: String? = null

}
