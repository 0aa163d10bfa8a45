package com.app.hs.repository

/**
 * The splash's repository: the splash's requests go through the network layer directly.
 */
class WmSplashRepository
