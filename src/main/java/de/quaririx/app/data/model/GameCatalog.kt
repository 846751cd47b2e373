package de.quaririx.app.data.model

/** Genres of the game catalog, in the order the genre chips show them. */
val GAME_GENRES: List<String> = listOf(
    "Shooter",
    "MOBA",
    "Battle Royale",
    "Sport",
    "Rennen",
    "Strategie",
    "RPG",
    "Fighting",
    "Sandbox",
    "Karten",
)

/** Games a gaming profile can be created for; ranks are listed from lowest to highest. */
val ALL_GAMES: List<GameEntry> = listOf(
    GameEntry("valorant", "Valorant", "🎯", "Shooter", ranks = listOf("Iron", "Bronze", "Silver", "Gold", "Platinum", "Diamond", "Ascendant", "Immortal", "Radiant")),
    GameEntry("cs2", "Counter-Strike 2", "🔫", "Shooter", ranks = listOf("Silver", "Gold Nova", "Master Guardian", "Legendary Eagle", "Supreme", "Global Elite")),
    GameEntry("overwatch2", "Overwatch 2", "🛡️", "Shooter", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Master", "Grandmaster", "Champion", "Top 500")),
    GameEntry("r6siege", "Rainbow Six Siege", "🪖", "Shooter", ranks = listOf("Copper", "Bronze", "Silver", "Gold", "Platinum", "Emerald", "Diamond", "Champion")),
    GameEntry("cod", "Call of Duty", "💥", "Shooter", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Crimson", "Iridescent", "Top 250")),
    GameEntry("lol", "League of Legends", "⚔️", "MOBA", ranks = listOf("Iron", "Bronze", "Silver", "Gold", "Platinum", "Emerald", "Diamond", "Master", "Grandmaster", "Challenger")),
    GameEntry("dota2", "Dota 2", "🐉", "MOBA", ranks = listOf("Herald", "Guardian", "Crusader", "Archon", "Legend", "Ancient", "Divine", "Immortal")),
    GameEntry("fortnite", "Fortnite", "🏗️", "Battle Royale", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Elite", "Champion", "Unreal")),
    GameEntry("apex", "Apex Legends", "🦅", "Battle Royale", ranks = listOf("Rookie", "Bronze", "Silver", "Gold", "Platinum", "Diamond", "Master", "Apex Predator")),
    GameEntry("pubg", "PUBG", "🍳", "Battle Royale", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Master")),
    GameEntry("eafc", "EA SPORTS FC", "⚽", "Sport", ranks = listOf("Division 10", "Division 9", "Division 8", "Division 7", "Division 6", "Division 5", "Division 4", "Division 3", "Division 2", "Division 1", "Elite")),
    GameEntry("nba2k", "NBA 2K", "🏀", "Sport", hasRanks = false),
    GameEntry("rocketleague", "Rocket League", "🚗", "Rennen", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Champion", "Grand Champion", "Supersonic Legend")),
    GameEntry("f1", "F1", "🏎️", "Rennen", hasRanks = false),
    GameEntry("aoe4", "Age of Empires IV", "🏰", "Strategie", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Conqueror")),
    GameEntry("sc2", "StarCraft II", "🚀", "Strategie", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Master", "Grandmaster")),
    GameEntry("wow", "World of Warcraft", "🪓", "RPG", hasRanks = false),
    GameEntry("genshin", "Genshin Impact", "🌸", "RPG", hasRanks = false),
    GameEntry("sf6", "Street Fighter 6", "🥊", "Fighting", ranks = listOf("Rookie", "Iron", "Bronze", "Silver", "Gold", "Platinum", "Diamond", "Master")),
    GameEntry("tekken8", "Tekken 8", "👊", "Fighting", hasRanks = false),
    GameEntry("minecraft", "Minecraft", "⛏️", "Sandbox", hasRanks = false),
    GameEntry("roblox", "Roblox", "🧱", "Sandbox", hasRanks = false),
    GameEntry("hearthstone", "Hearthstone", "🃏", "Karten", ranks = listOf("Bronze", "Silver", "Gold", "Platinum", "Diamond", "Legend")),
)
