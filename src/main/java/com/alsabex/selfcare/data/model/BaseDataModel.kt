package com.alsabex.selfcare.data.model

/** The base of the screen data models that item renderers bind (ItemRenderer.bindData). */
abstract class BaseDataModel : java.io.Serializable
