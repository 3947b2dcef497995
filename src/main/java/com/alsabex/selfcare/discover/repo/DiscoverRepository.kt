/*
 * Wraps the discover feed API in RxJava streams for event filters, event article details, liked,
 * activity and filtered event pages, article actions, movies, the weekly pack and article lists.
 * Event responses are read from raw bodies with JSONObject, DateFormatter.optString and
 * AccountParser, while Gson handles the giveaway detail, the footer button and the SoltaviaData
 * copy of the article body. Movie, cinema, search and weekly pack calls instead cast an
 * already-typed result field and run through IoMainObservableTransformer. Each method builds a
 * fresh stream from the injected collaborators, so the repository keeps no mutable state and its
 * methods have no required call order. The curated-articles extension at the end reuses the public
 * feedApi field and the same response-field reading as getDiscoverArticles.
 */
package com.alsabex.selfcare.discover.repo

import android.text.TextUtils
import com.alsabex.api.model.ContactFriend
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.api.model.account.DateTimeRangeModel
import com.alsabex.api.model.account.FeedType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.FilterModel
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.api.model.newsfeed.NewsFeedArticleDescriptionModel
import com.alsabex.api.model.newsfeed.NewsFeedArticleLocationModel
import com.alsabex.api.model.newsfeed.NewsFeedArticleMetadataModel
import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import com.alsabex.api.model.newsfeed.NewsFeedArticlePurchaseModel
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.discover.dailypack.model.EventDetailsFooterData
import com.alsabex.selfcare.discover.dailypack.model.EventDetailsFooterData.FooterButton
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.CuratedEventsItem
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.DelayTransformer
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import device.DateFormatter
import app.discover.DiscoverEventModel
import app.discover.api.DiscoverApi
import app.discover3.GiveawayDetail
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.maybe.l_2
import logging.AppLogger
import account.json.AccountParser
import rx.RetryUtils
import session.UserSession
import soltavia.SoltaviaData
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class DiscoverRepository(
        @JvmField val feedApi: DiscoverApi,
        @JvmField val loginService: UserApi,
        @JvmField val contentApi: UserSession,
        @JvmField val gson: Gson) {

    /**
     * The source Single is passed to RetryUtils.retrySingle with a count of 3, and parsing runs on
     * Schedulers.io() before the result is delivered on the Android main thread.
     */
    fun getDiscoverFilters(): Single<NewsFeedFilterModel> {
        // the raw response is turned into a JSON object before it is parsed
        return RetryUtils.retrySingle(3L, androidx.datastore.preferences.protobuf.g_2.jsonBody(feedApi.getEventFilters())
                .map {
                    // DateFormatter.optString is given null as its fallback here, and
                    // TextUtils.isEmpty treats a null type the same as an empty one.
                    val type = DateFormatter.optString(it, "type", null)
                    val feedType = if (TextUtils.isEmpty(type) || type.equals("event", true)) FeedType.event else FeedType.event
                    // When the response has no "filters" array this stays null, so
                    // NewsFeedFilterModel receives a null list rather than an empty one.
                    val filters = it.optJSONArray("filters")?.let { filtersArray ->
                        ArrayList<FilterModel>().also { filterModels ->
                            for (index in 0 until filtersArray.length()) {
                                //get filter model
                                val filter = filtersArray.optJSONObject(index)
                                // JSONObject.optString without a fallback returns an empty string
                                // when the key is missing, so name and title are never null here.
                                val fname = filter.optString("name")
                                val ftitle = filter.optString("title")
                                val options = ArrayList<FilterOptions>()
                                // Every filter starts with a synthetic option of id 0 whose title
                                // comes from "no_filter" and whose image is empty, so a filter
                                // with two server options ends up with three entries and the
                                // server options shift one place down the list.
                                options.add(FilterOptions(0, DateFormatter.optString(filter, "no_filter", null), ""))
                                filter.optJSONArray("options")?.let { optionsArray ->
                                    for (optionIndex in 0 until optionsArray.length()) {
                                        // optInt gives 0 for an option with no numeric "id", which
                                        // is the same id as the synthetic no-filter entry at
                                        // position 0.
                                        val option = optionsArray.optJSONObject(optionIndex)
                                        options.add(FilterOptions(
                                                option.optInt("id"),
                                                DateFormatter.optString(option, "title", null),
                                                DateFormatter.optString(option, "image", null)
                                        ))
                                    }
                                }
                                //Preselected options
                                val preSelected = ArrayList<Int>()
                                // Pre-selected ids are kept as plain ints in server order; optInt
                                // turns a non-numeric entry into 0.
                                filter.optJSONArray("pre_selected")?.let { itsPreSelected ->
                                    for (i in 0 until itsPreSelected.length()) {
                                        preSelected.add(itsPreSelected.optInt(i))
                                    }
                                }
                                // Each filter is added in the order of the server array, so the
                                // list order matches the response.
                                filterModels.add(FilterModel(fname, ftitle, options, preSelected))
                            }
                        }
                    }
                    // The feed type and the possibly null filter list are the only values carried
                    // out of the JSON.
                    NewsFeedFilterModel(feedType, filters)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
    }

    /**
     * A non-successful HTTP response does not fail the Single; it yields EventArticleRequestData
     * holding only the status code, so callers must check code or a null model rather than rely on
     * onError.
     */
    fun requestEventArticle(articleId: String?) : Single<EventArticleRequestData> {
        return feedApi.getArticleDetails(articleId)
                .map { response ->
                    if (response.isSuccessful) {//successful

                        // The body is kept as a string because it is parsed twice: once into a
                        // JSONObject here and once by Gson into SoltaviaData further down.
                        val body = response.body()?.string()!!
                        // A body that is not a JSON object makes the JSONObject constructor throw
                        // JSONException inside map, which ends the Single with that error.
                        val json = JSONObject(body)

                        NewsFeedArticleModel(
                                DateFormatter.optString(json, "title", null),
                                ArrayList<String>().also {
                                    // A missing "image" key leaves the list empty; it is not null.
                                    json.optJSONArray("image")?.let { imagesArray ->
                                        try {
                                            for (index in 0 until imagesArray.length()) {
                                                // getString throws for an entry it cannot read as a
                                                // string, and the catch then stops the loop but
                                                // keeps the images already added.
                                                it.add(imagesArray.getString(index))
                                            }
                                        } catch (exception: JSONException) {
                                            // The exception is only printed, so a bad image entry
                                            // never fails the article request.
                                            exception.printStackTrace()
                                        }
                                    }
                                },
                                DateFormatter.optString(json, "category", null),
                                json.optJSONObject("date")?.let {
                                    // The date range and the time range read the same start, end
                                    // and display keys; only the final flag differs, false here
                                    // and true for the time block.
                                    DateTimeRangeModel(
                                            DateFormatter.optString(it, "start", null),
                                            DateFormatter.optString(it, "end", null),
                                            DateFormatter.optString(it, "display", null),
                                            false
                                    )
                                },
                                DateFormatter.optString(json, "day", null),
                                json.optJSONObject("time")?.let {
                                    // A missing "time" object makes this argument null instead of
                                    // a range with empty values.
                                    DateTimeRangeModel(
                                            DateFormatter.optString(it, "start", null),
                                            DateFormatter.optString(it, "end", null),
                                            DateFormatter.optString(it, "display", null),
                                            true
                                    )
                                },
                                json.optJSONObject("metadata")?.let {
                                    // optInt defaults likes to 0, and filterIsInstance drops any
                                    // parsed friend activity that is not a ContactFriend.
                                    NewsFeedArticleMetadataModel(
                                            it.optInt("likes"),
                                            AccountParser.parseFriendActivities(it).filterIsInstance<ContactFriend>(),
                                            AccountParser.readFlag(it, "liked")
                                    )
                                },
                                json.optJSONObject("description")?.let {
                                    NewsFeedArticleDescriptionModel(
                                            DateFormatter.optString(it, "content", null),
                                            DateFormatter.optString(it, "details", null),
                                            DateFormatter.optString(it, "deeplink", null)
                                    )
                                },
                                json.optJSONObject("purchase")?.run {
                                    // run makes the purchase object the receiver, so
                                    // optJSONObject("price") reads the nested price, which is null
                                    // when that key is absent.
                                    NewsFeedArticlePurchaseModel(
                                            DateFormatter.optString(this, "title", null),
                                            DateFormatter.optString(this, "button_title", null),
                                            DateFormatter.optString(this, "deeplink", null),
                                            AccountParser.parsePrice(optJSONObject("price"))
                                    )
                                },
                                json.optJSONObject("location")?.run {
                                    // JSONObject.optDouble returns NaN for a missing coordinate
                                    // and optBoolean returns false for a missing "show".
                                    NewsFeedArticleLocationModel(
                                            DateFormatter.optString(this, "address_line_1", null),
                                            DateFormatter.optString(this, "address_line_2", null),
                                            DateFormatter.optString(this, "address_line_3", null),
                                            DateFormatter.optString(this, "zipcode", null),
                                            DateFormatter.optString(this, "type", null),
                                            optDouble("latitude"),
                                            optDouble("longitude"),
                                            optBoolean("show")
                                    )
                                }
                                ,
                                DateFormatter.optString(json, "external_id", null)

                        ).let { requestData ->
                            Pair(requestData, AccountParser.parseDataScreenComponents(json.optJSONArray("similar")).let {
                                // The similar components are paired with a Date taken at parse
                                // time, giving Pair(article, Pair(components, timestamp)), which
                                // the next step unpacks into a DataScreenPageModel built with the
                                // constants 1, 5 and 0.
                                Pair(it, Date())
                            })
                        }.let { pair ->
                            EventArticleRequestData(
                                    response.code(),
                                    pair.first,
                                    DataScreenPageModel(1, 5, 0, pair.second.second, pair.second.first),
                                    json.optJSONObject("giveaway_detail")?.toString()?.let {
                                        // The giveaway object is turned back into a string so Gson
                                        // can map it to GiveawayDetail; a missing key leaves the
                                        // field null.
                                        try {
                                            gson.fromJson<GiveawayDetail>(it, object : TypeToken<GiveawayDetail>(){}.type)
                                        } catch (exception: Exception) {
                                            // A Gson failure is logged and becomes null, so a
                                            // malformed giveaway does not stop the article from
                                            // loading.
                                            AppLogger.logError(exception)
                                            null
                                        }
                                    },
                                    json.optJSONArray("footer_items")?.takeIf{it.length()>=2}?.let { footerItemsArray ->
                                        EventDetailsFooterData(
                                                DateFormatter.optString(footerItemsArray.getJSONObject(0).getJSONObject("label"), "text", null),
                                                footerItemsArray.getJSONObject(1).getJSONObject("button")?.toString()?.let {
                                                    // Only the button parse is guarded; the
                                                    // getJSONObject calls throw JSONException when item
                                                    // 0 has no "label" or item 1 has no "button", and
                                                    // that fails the whole Single, while arrays shorter
                                                    // than two items simply give null footer data.
                                                    try {
                                                        gson.fromJson<FooterButton>(it, object : TypeToken<FooterButton>(){}.type)
                                                    } catch (exception: Exception) {
                                                        AppLogger.logError(exception)
                                                        // A footer button that Gson cannot map is logged and
                                                        // kept as null, while the label text is still passed
                                                        // on.
                                                        null
                                                    }
                                                })
                                    },
                                    gson.fromJson<SoltaviaData>(body, object : TypeToken<SoltaviaData>(){}.type)

                            )
                        }

                    } else EventArticleRequestData(
                            response.code(),
                            null,
                            null,
                            null,
                            null,
                            null
                    )
                }
                .compose(ObservableUtils.singleTransformer())
    }

    /**
     * The action type is sent as the string from DateFormatter.actionToString, and a
     * non-successful response gives the status code with a null page instead of an error.
     */
    fun requestEventActivityAction(actionType: ArticleActionType): Single<Pair<Int,DataScreenPageModel?>>{

        return feedApi.getActivities(DateFormatter.actionToString(actionType))
                .map {
                    if (it.isSuccessful){
                        // An empty body makes the !! throw NullPointerException inside map, and a
                        // body that is not JSON makes JSONObject throw; either ends the Single
                        // with an error.
                        Pair(it.code(),AccountParser.parseDataScreenPage( JSONObject(it.body()?.string()!!)))
                    }else Pair(it.code(),null)
                }.compose(ObservableUtils.singleTransformer())
    }

    /**
     * Ends in NoSuchElementException when the liked page has no groups. Otherwise it emits only the
     * first group, which must be a DataScreenGroupModel or the cast throws.
     */
    fun getLikedEvents(): l_2<DataScreenGroupModel> {
        // Retry with a count of 3 and the threading operators are applied to the raw activities
        // call, before the JSON conversion and parsing steps are chained on.
        return l_2(androidx.datastore.preferences.protobuf.g_2.jsonBody(
                RetryUtils.retrySingle(3L, feedApi.getActivities(DateFormatter.actionToString(ArticleActionType.like))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())))
                .map { AccountParser.parseDataScreenPage((it as JSONObject)) }
                .filter { it.mDataScreenModelList != null && it.mDataScreenModelList.isNotEmpty() }
                .map { it.mDataScreenModelList[0] as DataScreenGroupModel })
    }

    /**
     * A null params map is replaced by an empty LinkedHashMap, so the API call always gets a
     * non-null query map.
     */
    fun getFilteredEvents(path: String?, params: HashMap<String, String>?): Single<Pair<Int, DataScreenPageModel?>> {
        return feedApi.getEventArticles(path, params ?: LinkedHashMap())
                .map {
                    // The status code is kept in both branches so callers can tell an HTTP failure
                    // from a successful empty page.
                    if (it.isSuccessful){
                        Pair(it.code(), AccountParser.parseDataScreenPage( JSONObject(it.body()?.string()!!)))
                    }
                    else {
                        // A non-successful response is emitted as a value and does not trigger the
                        // retry, which only sees errors.
                        Pair(it.code(), null)
                    }
                }.let { oCall ->
                    RetryUtils.retrySingle(0L, oCall.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                }
    }

    /**
     * The action is not checked for HTTP success here; the Completable is only composed with
     * DelayTransformer(3L).
     */
    fun sendArticleAction(articleId : String, articleActionType: ArticleActionType): Completable {
        return feedApi.postArticleAction(articleId, DateFormatter.actionToString(articleActionType))
        .compose(DelayTransformer(3L))
    }

    fun getDiscoverMovieData(type: String?,
                             page: String?,
                             numItems: String?,
                             filter: String?): Observable<ModelMovieDiscover> {
        // The result field is cast to ModelMovieDiscover, so a result of another type or a null
        // result fails the stream with a cast error.
        return feedApi.getMovieFeed(type,page,numItems,filter)
                .map { it.result  as ModelMovieDiscover}
                .compose(IoMainObservableTransformer(3L))
    }

    /**
     * The cinema list uses the same cast-then-transform pattern, so a failed cast reaches
     * subscribers as onError.
     */
    fun getMovieCinemas() : Observable<ModelMovieCinemas> {
        return feedApi.getCinemas()
                .map { it.result as ModelMovieCinemas }
                .compose(IoMainObservableTransformer(3L))
    }

    fun setMovieFavourite(movieId: String): Completable {
        // A non-successful response becomes an error Completable, so a rejected favourite reaches
        // the caller through onError rather than completing.
        return feedApi.markInterested(movieId).flatMapCompletable{
            if (it.isSuccessful){
                Completable.complete()
            }else{
                // The message names the method, and that is the only context the error carries.
                Completable.error(Exception("setMovieFavourite() failed"))
            }
        }.compose(DelayTransformer(3L))
    }

    fun removeMovieFavourite(movieId: String): Completable {
        // This mirrors setMovieFavourite: any non-successful response becomes an error Completable
        // before DelayTransformer is applied.
        return feedApi.removeInterest(movieId).flatMapCompletable {
            if (it.isSuccessful){
                Completable.complete()
            }else{
                Completable.error(Exception("removeMovieFavourite() failed"))
            }
        }.compose(DelayTransformer(3L))
    }

    /**
     * The query is passed through unchanged, null included, and the result is cast to
     * MovieSearchResult.
     */
    fun getMoviesBy(query : String?): Observable<MovieSearchResult> {
        return feedApi.searchMovies(query)
                .map { it.result as MovieSearchResult }
                .compose(IoMainObservableTransformer(3L))
    }

    /**
     * Both ids are passed through as given, and the result must be a Movie or the cast fails the
     * stream.
     */
    fun getMovieDetails(movieID: String?,filterID: String?): Observable<Movie> {
        return feedApi.getMovieDetails(movieID,filterID)
                .map { it.result as Movie }
                .compose(IoMainObservableTransformer(3L))
    }

    /**
     * The dashboard result is cast to WeeklyPackDashboardResponse and goes through the same
     * IoMainObservableTransformer(3L) as the movie calls.
     */
    fun getWeeklyPackDashboard(): Observable<WeeklyPackDashboardResponse> {
        return feedApi.getWeeklyPackDashboard()
                .map { it.result as WeeklyPackDashboardResponse }
                .compose(IoMainObservableTransformer(3L))
    }

    /**
     * Works like sendArticleAction but sends the action to updateDailyPack keyed by key instead of
     * an article id, again without checking the response.
     */
    fun sendArticleActionByKey(key : String?, articleActionType: ArticleActionType): Completable {
        return feedApi.updateDailyPack(key , DateFormatter.actionToString(articleActionType))
            .compose(DelayTransformer(3L))
    }

    /**
     * Only the first component's list is used; a null result, no components or a null list all
     * give an empty list, so an empty success looks the same as no matches.
     */
    fun getDiscoverArticles(params: Map<String, String>): Observable<List<DiscoverEventModel.Item>> {
        return feedApi.getArticles(params).toObservable().map {
            it.result?.components?.firstOrNull()?.list ?: emptyList()
        }.compose(IoMainObservableTransformer(3L))
    }

    /**
     * The keyword is the only query parameter, and subscription is delayed 500 ms, so a subscriber
     * disposed within that window never sends the request.
     */
    fun getDiscoverArticles(keyword: String): Single<List<DiscoverEventModel.Item>> {
        return feedApi.getArticles(mapOf("keywords" to keyword))
            .delaySubscription(500, TimeUnit.MILLISECONDS)
            .map {
                // Same first-component extraction as the map-based overload, with an empty list as
                // the fallback.
                it.result?.components?.firstOrNull()?.list ?: emptyList()
            }
            .compose(ObservableUtils.singleTransformer())
    }

    /**
     * When the HTTP call fails only code is set and every other field is null; on success model
     * and similarPageModel are always filled.
     */
    data class EventArticleRequestData (val code: Int, val model: NewsFeedArticleModel?, val similarPageModel: DataScreenPageModel?, val giveawayDetail : GiveawayDetail?, val footerData : EventDetailsFooterData?,
                                        val soltavia: SoltaviaData?)
}

/**
 * Requests articles tagged "curated" and builds one CuratedEventsItem from the response.
 */
fun DiscoverRepository.getCuratedArticles(): Single<CuratedEventsItem> {
    return feedApi.getArticles(mutableMapOf("tags" to "curated"))
        .map { response ->
            if (response.code != 0) {
                // A non-zero code field in the response body throws inside map, so the Single
                // fails before any component is read.
                throw Exception("API call failed")
            }
            // the last component carrying both items and metadata wins
            var curatedItem: CuratedEventsItem? = null
            // Components without a list are skipped even if they carry metadata, and within a list
            // every item without metadata is dropped.
            response.result?.components?.forEach { component ->
                component.list?.let { items ->
                    val discoverItems = items.filter { it.metadata != null }.map { item ->
                        val metadata = item.metadata!!
                        // Missing strings fall back to the same fixed placeholder, filterId and
                        // coordinates to 0, and the liked, new and show-on-map flags to false.
                        DiscoverEventItem(
                            item.id,
                            item.type,
                            metadata.imageUrl ?: "ABCD",
                            item.deeplink,
                            item.articleId ?: "ABCD",
                            metadata.location ?: "ABCD",
                            metadata.date ?: "ABCD",
                            metadata.time?.display ?: "ABCD",
                            metadata.type ?: "ABCD",
                            metadata.filterId ?: 0,
                            metadata.showOnMap ?: false,
                            metadata.mapInfo?.deeplink ?: "ABCD",
                            metadata.title ?: "ABCD",
                            metadata.latitude ?: 0.0,
                            metadata.longitude ?: 0.0,
                            metadata.mapInfo?.content ?: "ABCD",
                            metadata.pricing?.price?.takeUnless { it.value.isNaN() || it.value <= 0.0 }?.run {
                                // The price is formatted only when its value is a positive number;
                                // a value of 0.0, a negative value or NaN gets the placeholder
                                // instead.
                                UsageFormatter.formatSignedPrice(PriceModel(prefix, postfix, value), false)
                            } ?: "ABCD",
                            metadata.isLiked ?: false,
                            metadata.isNew ?: false,
                            null
                        )
                    }
                    // Each component that has both a list and metadata replaces curatedItem,
                    // holding only that component's items, so with two such components only the
                    // second one's items survive.
                    component.componentMetadata?.let { componentMeta ->
                        curatedItem = CuratedEventsItem(
                            componentMeta.title,
                            componentMeta.backgroundImage,componentMeta.iconImage,componentMeta.buttonTitle,
                            componentMeta.creatorName , componentMeta.description,
                            arrayListOf<DiscoverEventItem>().apply{ this.addAll(discoverItems) }
                        )
                    }
                }
            }
            // If no component had both a list and metadata, curatedItem is still null and the !!
            // throws NullPointerException, which fails the Single.
            curatedItem!!
        }
        .compose(ObservableUtils.singleTransformer())

}
