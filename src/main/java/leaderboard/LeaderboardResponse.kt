package leaderboard

/** The leaderboard page as the leaderboard screen names it. */
typealias LeaderboardResponse = leaderboard.model.LeaderboardRankingResponse
