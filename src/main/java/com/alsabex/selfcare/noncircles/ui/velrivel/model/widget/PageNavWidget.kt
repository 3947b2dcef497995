package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

/** The "page-navigation-bar" widget: the page's navigation bar; its header title is the toolbar title. */
class PageNavWidget : AbsWidget()
