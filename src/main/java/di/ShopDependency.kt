package di

import shop.LifestyleShopRepository

/** What the shop's view model takes from the graph: the lifestyle shop's repository. */
class ShopDependency(val repository: LifestyleShopRepository)
