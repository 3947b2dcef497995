/*
 * Declares Retrofit GET calls on the help-center v2 API for Japanese-locale articles, sections and
 * categories. Each call returns an ApiCall to be run later.
 */
package app.helpcenter

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import support.ArticleResponse
import support.chat.ArticleListResponse
import support.chat.CategoryListResponse
import support.chat.SectionListResponse
import ws.ApiCall

interface HelpCenterService {
    /**
     * Shares the articles endpoint with getArticlesByLabel; each map entry becomes a query
     * parameter.
     */
    @GET("api/v2/help_center/ja/articles.json")
    fun getArticles(@QueryMap queryParams: Map<String, String?>?): ApiCall<ArticleListResponse>

    /** The articles under one label, as the chat-help screen lists them for a department. */
    @GET("api/v2/help_center/ja/articles.json")
    fun getArticlesByLabel(@Query("label_names") labelName: String?): ApiCall<ArticleResponse>

    /**
     * Sections are filtered by the same rule, where each map entry becomes a query parameter.
     */
    @GET("api/v2/help_center/ja/sections.json")
    fun getSections(@QueryMap queryParams: Map<String, String?>?): ApiCall<SectionListResponse>

    @GET("api/v2/help_center/ja/categories.json")
    fun getCategories(): ApiCall<CategoryListResponse>
}
