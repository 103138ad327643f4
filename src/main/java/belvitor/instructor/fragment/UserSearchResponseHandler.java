/*
 * Subclass that adds nothing of its own. Search results therefore go through exactly the same
 * success and failure steps as the full list.
 */
package belvitor.instructor.fragment;

/**
 * Handles one page of public-account search results, the same way as the full list. reset comes
 * from loadSearchResult's clearOld argument.
 */
final class UserSearchResponseHandler extends UserListResponseHandler
{

    UserSearchResponseHandler(PublicNumFragment fragment, boolean reset)
    {
        super(fragment, reset);
    }
}
