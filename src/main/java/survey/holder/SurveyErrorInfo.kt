/*
 * Holds a survey error's id, its message and whether it can be dismissed.
 */
package survey.holder

class SurveyErrorInfo(val id: String, val errorMessage: String, val dismissible: Boolean)
