package app.social.core.ui.modules.personal.video

import app.social.core.ui.modules.personal.dynamic.PersonalDynamicFragment

/**
 * The user's posts with a video.
 */
class PersonalVideoFragment : PersonalDynamicFragment("2")
