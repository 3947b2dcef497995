package usagelogs

import api.usagelogs.UsageLogsApi

/**
 * Where the usage-logs screen sends its records request: the app's UsageLogsApi.
 */
class UsageLogsRepository(val api: UsageLogsApi)
