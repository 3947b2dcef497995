package com.alsabex.fbrc

/**
 * Remote config of the NPS survey prompt. The dashboard creates it (BaseDashBoardFragment) and
 * reads no value of it.
 */
interface NpsSurveyRC
