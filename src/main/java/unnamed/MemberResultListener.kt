package unnamed

/**
 * Receives the profile that MemberViewModel.loadMember fetched, or its failure.
 */
interface MemberResultListener {
    fun onMemberResult(memberResult: MemberResult)

    fun onFailed(throwable: Throwable)
}
