package app.social.core.ui.modules.personal.photos

import app.social.core.ui.modules.personal.dynamic.PersonalDynamicFragment

/**
 * The user's posts with pictures.
 */
class PersonalPhotosFragment : PersonalDynamicFragment("1")
