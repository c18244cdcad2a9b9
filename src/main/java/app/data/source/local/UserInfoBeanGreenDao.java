package app.data.source.local;

/**
 * The local user-info store the home screen is handed.
 */
public class UserInfoBeanGreenDao {
}
