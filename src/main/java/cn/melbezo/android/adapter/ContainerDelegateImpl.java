/*
 * Keeps a lookup table that gives, for each holder class, a layout resource id to inflate and the
 * class of the item object it binds. The constructor fills two HashMaps keyed by the same holder
 * classes, and the two FlowHolderMapper methods read from them. Nothing is computed at lookup
 * time, so a holder only resolves if the constructor registered it. The maps are public and
 * mutable, so any caller holding this object can add or replace entries after construction.
 */
package cn.melbezo.android.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.api.entity.Member;
import com.garnenix.us.maga.api.entity.Option;
import com.garnenix.us.maga.api.entity.Post;
import com.garnenix.us.maga.api.entity.PostActivityAction;
import com.garnenix.us.maga.api.entity.Review;
import com.garnenix.us.maga.api.entity.Topic;
import com.garnenix.us.maga.api.entity.TopicPart;
import com.garnenix.us.maga.storage.sqlite.MessageLike;
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryBannerCard;
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryRecTopicViewHolder;
import com.garnenix.us.maga.ui.discovery.holder.DiscoverySearchHotViewHolder;
import com.garnenix.us.maga.ui.discovery.holder.SearchHotItemHolder;
import com.garnenix.us.maga.ui.discovery.holder.TopicCardItemHolder;
import com.garnenix.us.maga.ui.discovery.holder.TopicHotCardItemHolder;
import com.garnenix.us.maga.ui.discovery.holder.TopicHotHeaderHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.AdMobPostHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.InvisiablePostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder;
import com.garnenix.us.maga.ui.maga.feed.view.ads.holder.AdsReportHolder;
import com.garnenix.us.maga.ui.maga.feedback.FeedbackPostViewHolder;
import com.garnenix.us.maga.ui.maga.feedback.holder.BlockListUserHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ExpandSubreviewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailActivityLinkHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailContentViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailImageViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailOperatorViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVideoViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVoteHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewAdHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder;
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder;
import com.garnenix.us.maga.ui.media.holder.AlbumCollectHolder;
import com.garnenix.us.maga.ui.media.holder.CollectEmptyHolder;
import com.garnenix.us.maga.ui.media.holder.HotImgHolder;
import com.garnenix.us.maga.ui.media.holder.NormalCollectHolder;
import com.garnenix.us.maga.ui.media.holder.PromptCollectHolder;
import com.garnenix.us.maga.ui.member.entity.CollectEntity;
import com.garnenix.us.maga.ui.member.holder.CollectItemHolder;
import com.garnenix.us.maga.ui.member.holder.MemberHolder;
import com.garnenix.us.maga.ui.member.holder.MemberReviewHolder;
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder;
import com.garnenix.us.maga.ui.member.holder.NoteCountHolder;
import com.garnenix.us.maga.ui.message.entity.ChatMessage;
import com.garnenix.us.maga.ui.message.holder.MessageActionLeftHolder;
import com.garnenix.us.maga.ui.message.holder.MessageActionRightHolder;
import com.garnenix.us.maga.ui.message.holder.MessageChatLeftHolder;
import com.garnenix.us.maga.ui.message.holder.MessageChatLeftUnSupportHolder;
import com.garnenix.us.maga.ui.message.holder.MessageChatRightHolder;
import com.garnenix.us.maga.ui.message.holder.MessageChatRightUnSupportHolder;
import com.garnenix.us.maga.ui.message.holder.MessageChatSessionHolder;
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder;
import com.garnenix.us.maga.ui.message.holder.MessageFeedbackHolder;
import com.garnenix.us.maga.ui.message.holder.MessageFollowHolder;
import com.garnenix.us.maga.ui.message.holder.MessageFunctionItemHolder;
import com.garnenix.us.maga.ui.message.holder.MessageLikeHolder;
import com.garnenix.us.maga.ui.message.holder.MessageMemberListHolder;
import com.garnenix.us.maga.ui.message.holder.MessageReviewHolder;
import com.garnenix.us.maga.ui.message.holder.MessageReviewTitleHolder;
import com.garnenix.us.maga.ui.message.holder.MessageTimerHolder;
import com.garnenix.us.maga.ui.message.holder.MessageTypeMenuHolder;
import com.garnenix.us.maga.ui.post.holder.GalleryAddHolder;
import com.garnenix.us.maga.ui.post.holder.GalleryCardHolder;
import com.garnenix.us.maga.ui.post.review.CommonEmptyHolder;
import com.garnenix.us.maga.ui.post.review.ReviewGalleryCardHolder;
import com.garnenix.us.maga.ui.post.topic.TopicCacheHolder;
import com.garnenix.us.maga.ui.post.topic.TopicCardHolder;
import com.garnenix.us.maga.ui.post.topic.TopicClassifyHolder;
import com.garnenix.us.maga.ui.post.topic.TopicSearchCardHolder;
import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder;
import com.garnenix.us.maga.ui.publish.topic.HolderHistory;
import com.garnenix.us.maga.ui.publish.topic.HolderPart;
import com.garnenix.us.maga.ui.publish.topic.HolderSearch;
import com.garnenix.us.maga.ui.publish.topic.HolderSearchTitle;
import com.garnenix.us.maga.ui.publish.topic.HolderTopic;
import com.garnenix.us.maga.ui.search.holder.SearchHistoryHolder;
import com.garnenix.us.maga.ui.search.holder.SearchMemberHolder;
import com.garnenix.us.maga.ui.search.holder.SearchMoreTopicHolder;
import com.garnenix.us.maga.ui.search.holder.SearchResultTopicHolder;
import com.garnenix.us.maga.ui.setting.audit.AuditSubmitHolder;
import com.garnenix.us.maga.ui.share.publish.GalleryShareHolder;
import com.garnenix.us.maga.ui.tabs.msg.ChatListSessionHolder;
import com.garnenix.us.maga.ui.topic.holder.TopicDetailHeaderHolder;
import com.garnenix.us.maga.ui.topic.holder.TopicFollowCard;
import com.garnenix.us.maga.ui.topic.holder.TopicFollowList;
import com.garnenix.us.maga.ui.topic.holder.TopicRecommendCard;
import com.garnenix.us.maga.ui.topic.holder.TopicRecommendHeader;
import com.garnenix.us.maga.ui.widget.draft.holder.DraftViewHolder;
import com.garnenix.us.maga.upload.LocalMedia;

import java.util.HashMap;
import java.util.Map;

import unnamed.NoMoreData;
import unnamed.AdSlotController;
import unnamed.MessageReviewTitle;
import unnamed.MessageTimer;
import unnamed.MessageTypeMenu;
import unnamed.TopicListHolder;
import unnamed.CollectImgData;
import unnamed.SearchHistory;
import unnamed.DiscoveryRecTopic;
import unnamed.DraftEntity;
import unnamed.SearchHotInfo;
import unnamed.AlbumCollect;
import unnamed.SearchHotInfoResult;
import unnamed.PostDetailImage;
import unnamed.PostDetailOperator;
import unnamed.FeedbackPost;
import unnamed.AuditSubmitData;
import unnamed.TopicHotHeader;
import unnamed.PostLinkItem;
import unnamed.CollectEmpty;
import unnamed.SearchTitleItem;
import unnamed.MessageEmpty;
import unnamed.CollectHintEntity;
import unnamed.TopicClassify;
import unnamed.TopicRecommendHeaderItem;
import unnamed.BooleanHolder;
import unnamed.MessageChatSession;
import unnamed.CollectItem;
import unnamed.MessageReview;
import unnamed.DiscoveryBanner;
import unnamed.FlowHolderMapper;
import unnamed.TopicSearchTitle;
import unnamed.MemberReview;
import unnamed.PostHeaderItem;
import unnamed.MessageFollow;
import unnamed.AdSlotHolder;
import unnamed.UrlHolder;
import unnamed.ParentReviewHolder;
import unnamed.SearchMoreTopic;
import unnamed.MessageFunctionItem;
import unnamed.EmptyReviewItem;

/**
 * Maps each view holder to its layout resource and to the data class it binds.
 */
 
public final class ContainerDelegateImpl implements FlowHolderMapper {

     /**
      * Holds the holder-class-to-layout map read by getLayoutRes. The ids are boxed as Integer, so
      * a missing key comes back as null rather than as a default id. Keys match by Class equality,
      * which is identity, so only the exact registered class is found and a subclass of a
      * registered holder is not.
      */
     public Map<Class<? extends FlowHolder<?>>, Integer> layoutIds = new HashMap<>();
     /**
      * Holds the holder-class-to-item-class map read by getBindingClass. It must get the same keys
      * as layoutIds: a holder put into only one of the two maps resolves for one lookup and not
      * the other. Several holders map to one item class here, so the map cannot be turned around
      * to pick a holder from an item's class.
      */
     public Map<Class<? extends FlowHolder<?>>, Class<?>> dataClasses = new HashMap<>();
     
     /**
      * Registers every entry as a put into layoutIds followed by a put into dataClasses for the
      * same holder. Each holder in this list is put once. If a holder were put again, HashMap
      * would keep the later value and silently replace the earlier one.
      */
     public ContainerDelegateImpl() {
    	// TopicCacheHolder is one of many holders bound to Topic, along with the sheet, search,
    	// history, card, recommend, follow and detail-header holders below. Each gets its own
    	// layout, so a Topic item's look depends entirely on which holder class the caller asks
    	// for.
    	layoutIds.put(TopicCacheHolder.class, R.layout.item_topic_cache);
    	dataClasses.put(TopicCacheHolder.class, Topic.class);

    	layoutIds.put(ReviewNineImageViewHolder.class, R.layout.item_review_nine_img_view_maga);
    	// Review backs four holders: the nine-image, plain, video and image review holders. Each
    	// uses its own layout, so which one renders a given Review is decided by the holder class
    	// requested, not by the Review object.
    	dataClasses.put(ReviewNineImageViewHolder.class, Review.class);

    	layoutIds.put(HolderTopic.class, R.layout.layout_holder_topic);
    	dataClasses.put(HolderTopic.class, Topic.class);

    	layoutIds.put(MessageTypeMenuHolder.class, R.layout.item_message_type_menu);
    	dataClasses.put(MessageTypeMenuHolder.class, MessageTypeMenu.class);

    	layoutIds.put(TopicSearchCardHolder.class, R.layout.item_sheet_search_topic_card);
    	dataClasses.put(TopicSearchCardHolder.class, Topic.class);

    	layoutIds.put(HolderPart.class, R.layout.layout_holder_part);
    	dataClasses.put(HolderPart.class, TopicPart.class);

    	layoutIds.put(PostDetailOperatorViewHolder.class, R.layout.view_holder_post_detail_operator);
    	dataClasses.put(PostDetailOperatorViewHolder.class, PostDetailOperator.class);

    	layoutIds.put(MessageReviewHolder.class, R.layout.item_message_review);
    	dataClasses.put(MessageReviewHolder.class, MessageReview.class);

    	layoutIds.put(MessageChatRightHolder.class, R.layout.item_chat_message_right);
    	// ChatMessage is the item class for six holders: left and right messages, left and right
    	// unsupported messages, and left and right action messages. A lookup by holder class finds
    	// the right layout, but a ChatMessage alone does not identify which of these holders
    	// should show it.
    	dataClasses.put(MessageChatRightHolder.class, ChatMessage.class);

    	layoutIds.put(MessageChatSessionHolder.class, R.layout.item_chat_session);
    	dataClasses.put(MessageChatSessionHolder.class, MessageChatSession.class);

    	layoutIds.put(ReviewViewHolder.class, R.layout.item_review_view_maga);
    	dataClasses.put(ReviewViewHolder.class, Review.class);

    	layoutIds.put(PostDetailVideoViewHolder.class, R.layout.view_holder_post_detail_video);
    	// Post is the item class for the detail-video, image, one-image, invisible, video and
    	// deleted post holders. These share one item class but each has a distinct layout id.
    	dataClasses.put(PostDetailVideoViewHolder.class, Post.class);

    	layoutIds.put(AdMobPostHolder.class, R.layout.layout_admob_holder);
    	// AdSlotHolder sits on the item side of the table here, as the class AdMobPostHolder
    	// binds, not as a key. ReviewAdHolder on the next entry binds a different class,
    	// AdSlotController, so the two ad holders take different item objects.
    	dataClasses.put(AdMobPostHolder.class, AdSlotHolder.class);

    	layoutIds.put(ReviewAdHolder.class, R.layout.layout_review_ad_holder);
    	dataClasses.put(ReviewAdHolder.class, AdSlotController.class);

    	layoutIds.put(MemberHolder.class, R.layout.item_member);
    	// Member is bound by MemberHolder, MessageMemberListHolder, BlockListUserHolder and
    	// SearchMemberHolder. Each has its own entry in dataClasses, and each pair of puts must
    	// stay together.
    	dataClasses.put(MemberHolder.class, Member.class);

    	layoutIds.put(TopicHotCardItemHolder.class, R.layout.item_hot_topic_card);
    	dataClasses.put(TopicHotCardItemHolder.class, Topic.class);

    	layoutIds.put(TopicCardItemHolder.class, R.layout.item_topic_card);
    	dataClasses.put(TopicCardItemHolder.class, Topic.class);

    	layoutIds.put(MessageFunctionItemHolder.class, R.layout.layout_message_function_item_holder);
    	dataClasses.put(MessageFunctionItemHolder.class, MessageFunctionItem.class);

    	layoutIds.put(ImagePostViewHolder.class, R.layout.view_holder_post_image);
    	dataClasses.put(ImagePostViewHolder.class, Post.class);

    	layoutIds.put(MessageChatLeftUnSupportHolder.class, R.layout.item_chat_message_unsupport_left);
    	dataClasses.put(MessageChatLeftUnSupportHolder.class, ChatMessage.class);

    	layoutIds.put(HolderSearch.class, R.layout.layout_holder_search);
    	dataClasses.put(HolderSearch.class, Topic.class);

    	// MessageMemberListHolder shares layout R.layout.item_message_like with MessageLikeHolder, which binds
    	// MessageLike instead of Member.
    	layoutIds.put(MessageMemberListHolder.class, R.layout.item_message_like);
    	dataClasses.put(MessageMemberListHolder.class, Member.class);

    	layoutIds.put(SearchResultTopicHolder.class, R.layout.item_search_result_topic);
    	dataClasses.put(SearchResultTopicHolder.class, Topic.class);

    	layoutIds.put(MessageFeedbackHolder.class, R.layout.item_message_feedback);
    	// UrlHolder is stored as a value in dataClasses, so it is the item class that
    	// MessageFeedbackHolder binds, not a key in either map.
    	dataClasses.put(MessageFeedbackHolder.class, UrlHolder.class);

    	layoutIds.put(TopicRecommendCard.class, R.layout.item_topic_recommend_card);
    	dataClasses.put(TopicRecommendCard.class, Topic.class);

    	layoutIds.put(OneImagePostViewHolder.class, R.layout.view_holder_post_one_image);
    	dataClasses.put(OneImagePostViewHolder.class, Post.class);

    	layoutIds.put(DiscoverySearchHotViewHolder.class, R.layout.item_discovery_search_hot);
    	dataClasses.put(DiscoverySearchHotViewHolder.class, SearchHotInfoResult.class);

    	layoutIds.put(ReviewGalleryCardHolder.class, R.layout.item_review_gallery_image);
    	// LocalMedia is bound by ReviewGalleryCardHolder, GalleryCardHolder and
    	// GalleryShareHolder, each with its own layout id.
    	dataClasses.put(ReviewGalleryCardHolder.class, LocalMedia.class);

    	layoutIds.put(CollectItemHolder.class, R.layout.layout_item_collect);
    	dataClasses.put(CollectItemHolder.class, CollectEntity.class);

    	layoutIds.put(FeedbackPostViewHolder.class, R.layout.item_report_text);
    	dataClasses.put(FeedbackPostViewHolder.class, FeedbackPost.class);

    	layoutIds.put(TopicDetailHeaderHolder.class, R.layout.item_topic_detail_header);
    	dataClasses.put(TopicDetailHeaderHolder.class, Topic.class);

    	layoutIds.put(PostDetailImageViewHolder.class, R.layout.view_holder_post_detail_image);
    	dataClasses.put(PostDetailImageViewHolder.class, PostDetailImage.class);

    	layoutIds.put(HolderSearchTitle.class, R.layout.layout_holder_search_title);
    	dataClasses.put(HolderSearchTitle.class, SearchTitleItem.class);

    	layoutIds.put(SearchMoreTopicHolder.class, R.layout.item_search_more);
    	dataClasses.put(SearchMoreTopicHolder.class, SearchMoreTopic.class);

    	layoutIds.put(DiscoveryBannerCard.class, R.layout.item_discovery_banner_card);
    	dataClasses.put(DiscoveryBannerCard.class, DiscoveryBanner.class);

    	layoutIds.put(BlockListUserHolder.class, R.layout.item_block_list);
    	dataClasses.put(BlockListUserHolder.class, Member.class);

    	layoutIds.put(ReviewVideoViewHolder.class, R.layout.item_review_video_view_maga);
    	dataClasses.put(ReviewVideoViewHolder.class, Review.class);

    	layoutIds.put(TopicHotHeaderHolder.class, R.layout.discovery_hot_topic_header);
    	dataClasses.put(TopicHotHeaderHolder.class, TopicHotHeader.class);

    	layoutIds.put(MessageTimerHolder.class, R.layout.layout_message_timer_holder);
    	dataClasses.put(MessageTimerHolder.class, MessageTimer.class);

    	layoutIds.put(SearchHotItemHolder.class, R.layout.item_search_hot);
    	dataClasses.put(SearchHotItemHolder.class, SearchHotInfo.class);

    	layoutIds.put(TopicFollowList.class, R.layout.item_topic_follow);
    	// TopicListHolder is the item class for TopicFollowList; it appears only as a value here
    	// and has no layout entry of its own.
    	dataClasses.put(TopicFollowList.class, TopicListHolder.class);

    	// HotImgHolder and NormalCollectHolder inflate the same layout id, R.layout.collect_img_holder, but bind
    	// different data classes (CollectImgData and CollectItem), so a change to that layout
    	// shows up in both.
    	layoutIds.put(HotImgHolder.class, R.layout.collect_img_holder);
    	dataClasses.put(HotImgHolder.class, CollectImgData.class);

    	layoutIds.put(NoMoreDataHolder.class, R.layout.item_no_more_data);
    	dataClasses.put(NoMoreDataHolder.class, NoMoreData.class);

    	// CommonEmptyHolder shares layout R.layout.layout_empty with MessageEmptyHolder; this one binds
    	// EmptyReviewItem and the other binds MessageEmpty.
    	layoutIds.put(CommonEmptyHolder.class, R.layout.layout_empty);
    	dataClasses.put(CommonEmptyHolder.class, EmptyReviewItem.class);

    	layoutIds.put(InvisiablePostViewHolder.class, R.layout.view_holder_invisiable_post);
    	dataClasses.put(InvisiablePostViewHolder.class, Post.class);

    	layoutIds.put(GalleryAddHolder.class, R.layout.item_gallery_add_image);
    	// BooleanHolder is the item class GalleryAddHolder binds; like the other names ending in
    	// Holder on the value side, it is not registered as a key.
    	dataClasses.put(GalleryAddHolder.class, BooleanHolder.class);

    	layoutIds.put(ChatListSessionHolder.class, R.layout.layout_chat_list_session);
    	// ChatListSessionHolder and MessageChatSessionHolder both bind MessageChatSession but
    	// inflate different layouts.
    	dataClasses.put(ChatListSessionHolder.class, MessageChatSession.class);

    	layoutIds.put(NormalCollectHolder.class, R.layout.collect_img_holder);
    	dataClasses.put(NormalCollectHolder.class, CollectItem.class);

    	layoutIds.put(MessageChatRightUnSupportHolder.class, R.layout.item_chat_message_unsupport_right);
    	dataClasses.put(MessageChatRightUnSupportHolder.class, ChatMessage.class);

    	layoutIds.put(TopicFollowCard.class, R.layout.item_topic_follow_card);
    	dataClasses.put(TopicFollowCard.class, Topic.class);

    	layoutIds.put(VideoPostViewHolder.class, R.layout.view_holder_post_video);
    	dataClasses.put(VideoPostViewHolder.class, Post.class);

    	layoutIds.put(TopicSearchTitleHolder.class, R.layout.item_topic_list_title);
    	dataClasses.put(TopicSearchTitleHolder.class, TopicSearchTitle.class);

    	layoutIds.put(MessageEmptyHolder.class, R.layout.layout_empty);
    	dataClasses.put(MessageEmptyHolder.class, MessageEmpty.class);

    	layoutIds.put(AdsReportHolder.class, R.layout.layout_ad_report_item);
    	dataClasses.put(AdsReportHolder.class, Option.class);

    	layoutIds.put(MessageReviewTitleHolder.class, R.layout.item_message_review_title);
    	dataClasses.put(MessageReviewTitleHolder.class, MessageReviewTitle.class);

    	layoutIds.put(MessageLikeHolder.class, R.layout.item_message_like);
    	dataClasses.put(MessageLikeHolder.class, MessageLike.class);

    	layoutIds.put(TopicRecommendHeader.class, R.layout.item_topic_recommend_header);
    	dataClasses.put(TopicRecommendHeader.class, TopicRecommendHeaderItem.class);

    	layoutIds.put(TopicClassifyHolder.class, R.layout.item_topic_classify);
    	dataClasses.put(TopicClassifyHolder.class, TopicClassify.class);

    	layoutIds.put(DraftViewHolder.class, R.layout.item_draft_view);
    	dataClasses.put(DraftViewHolder.class, DraftEntity.class);

    	layoutIds.put(ReviewImageViewHolder.class, R.layout.item_review_img_view_maga);
    	dataClasses.put(ReviewImageViewHolder.class, Review.class);

    	layoutIds.put(TopicCardHolder.class, R.layout.item_sheet_topic_card);
    	dataClasses.put(TopicCardHolder.class, Topic.class);

    	layoutIds.put(GalleryCardHolder.class, R.layout.item_gallery_image);
    	dataClasses.put(GalleryCardHolder.class, LocalMedia.class);

    	layoutIds.put(MemberReviewHolder.class, R.layout.item_member_review);
    	dataClasses.put(MemberReviewHolder.class, MemberReview.class);

    	layoutIds.put(MessageFollowHolder.class, R.layout.item_message_follow);
    	dataClasses.put(MessageFollowHolder.class, MessageFollow.class);

    	layoutIds.put(PostDetailVoteHolder.class, R.layout.layout_post_detail_vote_holder);
    	dataClasses.put(PostDetailVoteHolder.class, PostLinkItem.class);

    	layoutIds.put(AlbumCollectHolder.class, R.layout.collect_album_holder);
    	dataClasses.put(AlbumCollectHolder.class, AlbumCollect.class);

    	layoutIds.put(HolderHistory.class, R.layout.layout_holder_history);
    	dataClasses.put(HolderHistory.class, Topic.class);

    	layoutIds.put(AuditSubmitHolder.class, R.layout.layout_audit_submit_holder);
    	dataClasses.put(AuditSubmitHolder.class, AuditSubmitData.class);

    	layoutIds.put(DeletedPostViewHolder.class, R.layout.view_holder_deleted_post);
    	dataClasses.put(DeletedPostViewHolder.class, Post.class);

    	layoutIds.put(PromptCollectHolder.class, R.layout.collect_hint_holder);
    	dataClasses.put(PromptCollectHolder.class, CollectHintEntity.class);

    	layoutIds.put(MessageChatLeftHolder.class, R.layout.item_chat_message_left);
    	dataClasses.put(MessageChatLeftHolder.class, ChatMessage.class);

    	layoutIds.put(PostDetailContentViewHolder.class, R.layout.view_holder_post_detail_content);
    	dataClasses.put(PostDetailContentViewHolder.class, PostHeaderItem.class);

    	layoutIds.put(MessageActionLeftHolder.class, R.layout.item_message_converse_left);
    	dataClasses.put(MessageActionLeftHolder.class, ChatMessage.class);

    	layoutIds.put(MessageActionRightHolder.class, R.layout.item_message_converse_right);
    	dataClasses.put(MessageActionRightHolder.class, ChatMessage.class);

    	layoutIds.put(PostDetailActivityLinkHolder.class, R.layout.view_holder_post_detail_link);
    	dataClasses.put(PostDetailActivityLinkHolder.class, PostActivityAction.class);

    	layoutIds.put(ExpandSubreviewHolder.class, R.layout.view_holder_expand_subreview);
    	// ParentReviewHolder is the item class ExpandSubreviewHolder binds. It is a value in
    	// dataClasses, not a key, so asking getLayoutRes for it finds no entry.
    	dataClasses.put(ExpandSubreviewHolder.class, ParentReviewHolder.class);

    	layoutIds.put(GalleryShareHolder.class, R.layout.layout_gallery_share_holder);
    	dataClasses.put(GalleryShareHolder.class, LocalMedia.class);

    	layoutIds.put(SearchMemberHolder.class, R.layout.item_search_member);
    	dataClasses.put(SearchMemberHolder.class, Member.class);

    	layoutIds.put(CollectEmptyHolder.class, R.layout.custom_collection_popup_footer_layout);
    	dataClasses.put(CollectEmptyHolder.class, CollectEmpty.class);

    	layoutIds.put(NoteCountHolder.class, R.layout.item_note_count);
    	// Integer.class here is the boxed java.lang.Integer, so NoteCountHolder binds a plain
    	// number object, not one of the entity classes used elsewhere.
    	dataClasses.put(NoteCountHolder.class, Integer.class);

    	layoutIds.put(DiscoveryRecTopicViewHolder.class, R.layout.item_discovery_rec_topic_list);
    	dataClasses.put(DiscoveryRecTopicViewHolder.class, DiscoveryRecTopic.class);

    	layoutIds.put(SearchHistoryHolder.class, R.layout.item_search_history);
    	dataClasses.put(SearchHistoryHolder.class, SearchHistory.class);

    }

      /**
       * Returns the layout id registered for the holder class by a single HashMap get. The stored
       * Integer is unboxed on return, so a holder class that was never put into layoutIds yields
       * null, and unboxing that null throws NullPointerException instead of returning an id. For
       * example, asking for HotImgHolder returns the same id as NormalCollectHolder, since both
       * were put with R.layout.collect_img_holder.
       */
      @Override
      @LayoutRes
      public int getLayoutRes(@NonNull Class<? extends FlowHolder<?>> item) {
        return layoutIds.get(item);
      }

      /**
       * Returns the item class registered for the holder class by a single HashMap get, with no
       * fallback. For an unregistered holder class it returns the null that get produces. For
       * example, asking for NoteCountHolder returns Integer.class, and asking for any of the six
       * post holders returns Post.class.
       */
      @NonNull
      @Override
      public Class<?> getBindingClass(@NonNull Class<? extends FlowHolder<?>> item) {
        return dataClasses.get(item);
      }

}
