// Stand-in for androidx.paging's opt-in marker (the paging library is not served by Maven Central):
// the one annotation the code names, with no opt-in requirement.
package androidx.paging

@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPagingApi
