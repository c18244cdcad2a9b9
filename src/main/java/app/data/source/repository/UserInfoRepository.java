package app.data.source.repository;

/**
 * The user-info repository the home screen is handed.
 */
public class UserInfoRepository {
}
