package app.social.core.data.source.module;

/**
 * The review store the profile screen is given; the screen does not use it.
 */
public class ReviewDaoModule {
}
