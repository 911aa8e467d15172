package com.solvevio.network.custom.exception

import java.io.IOException

/**
 * A verification error of a request; BaseRepository passes it on unchanged.
 */
class VerifyErrorException(message: String?) : IOException(message)
