package model

/** The base of the app's JSON models (Action, ContentItem). */
abstract class BaseModel
