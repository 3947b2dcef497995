/*
 * Loads the countries and currencies that the travel card serves and reports the user's pick.
 * Setting isActive to true calls refresh, and onRefreshData fetches the countries off the main
 * thread. On success the data goes to getData's LiveData, countriesLoaded turns true and
 * countryEvents gets CountriesLoaded. selectCountry stores the pick and pushes CountrySelected
 * with its rate. Both events share countryEvents, so an observer that arrives late sees only the
 * latest one.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import androidx.lifecycle.MutableLiveData
import app.paging.SphereApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import rxutil.addIfNotNull
import session.UserSession

/**
 * Country picker of the travel card: loads the countries the card serves with their currencies,
 * then reports the country the user picks with its exchange rate.
 */
class SphereSelectCountryViewModel(
    private val userSession: UserSession,
    private val sphereApi: SphereApi
) : BaseViewModel<SphereSelectCountryViewModel.CountryData>() {

    class Currencies(val baseCurrency: Currency, val currencyMap: Map<String, Currency>)

    class CountryData(
        val allCountries: Map<String, Country>,
        val topCountries: List<String>,
        val currencies: Currencies
    )

    sealed class CountryUiState {
        class CountriesLoaded(val countryData: CountryData) : CountryUiState()
        class CountrySelected(val forex: Forex?) : CountryUiState()
    }

    /** Set true by the screen once its list is up: the countries load then. */
    val isActive = object : MutableLiveData<Boolean>(false) {
        // Only a true value starts a load; false or null is just stored. postValue also ends in
        // setValue on the main thread, so it triggers the load too.
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            if (value == true) refresh()
        }
    }
    val countriesLoaded = MutableLiveData(false)
    val countryEvents = MutableLiveData<CountryUiState>()
    var selectedCountry: Country? = null

    private val countryData = MutableLiveData<CountryData>()

    override fun getData(): MutableLiveData<CountryData> = countryData

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    override fun onRefreshData() {
        setLoading(true)
        disposables.addIfNotNull(
            sphereApi.getCountries(userSession.userId)
                .compose(IoMainObservableTransformer(0L))
                .subscribe({ response ->
                    val base = response.currencies?.base
                    // Without a base currency no rate can be formed, so the whole response counts
                    // as an error and no data or event is published.
                    if (base == null) {
                        onError(IllegalStateException("No base currency"))
                        return@subscribe
                    }
                    // A missing country map, top list or currency map becomes empty, so a response
                    // that has only a base currency still loads an empty picker.
                    val data = CountryData(
                        response.allCountries.orEmpty(),
                        response.topCountries.orEmpty(),
                        Currencies(base, response.currencies?.all.orEmpty())
                    )
                    // Loading clears before the data is published. The event comes last, so its
                    // observer can already read the updated data and countriesLoaded.
                    setLoading(false)
                    setData(data)
                    countriesLoaded.value = true
                    countryEvents.value = CountryUiState.CountriesLoaded(data)
                }, ::onError)
        )
    }

    /**
     * Country and forex may each be null. The country is stored before the event fires, so an
     * observer of CountrySelected finds it in selectedCountry.
     */
    fun selectCountry(country: Country?, forex: Forex?) {
        selectedCountry = country
        countryEvents.value = CountryUiState.CountrySelected(forex)
    }
}
