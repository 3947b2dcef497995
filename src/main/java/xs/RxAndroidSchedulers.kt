// Shrunk name of RxAndroid's AndroidSchedulers, joined to the real class.
package xs

typealias a_2 = io.reactivex.android.schedulers.AndroidSchedulers
