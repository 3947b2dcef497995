// The user's marketing settings under the shrunk name that ObjectAdapter's kind 2 casts to
// (SettingsV4Repository.getMarketingSettings maps the reply through it).
package i4

typealias b_2 = marketing.MarketingSettings
