package ranking

/** The leaderboard page as its view model names it. */
typealias LeaderboardPage = leaderboard.model.LeaderboardRankingResponse
