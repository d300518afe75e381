package user

/**
 * The bills the user paid recently, kept in the preferences; no screen reads its contents yet.
 */
class RecentlyUserBill
