package model

/** The reply that the dashboard's onboarding helper is built with before any server reply has come. */
open class BaseResponse
