package base;

/**
 * Base of the account API replies that are read field by field from a JSONObject; each reply
 * says in toString what it holds.
 */
public abstract class BaseResponse {
}
