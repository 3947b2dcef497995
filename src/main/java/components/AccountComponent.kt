package components

/** The account component under the package the sync graph imports it from. */
typealias AccountComponent = app.account.AccountComponent
