package cn.melbezo.android.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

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
import unnamed.HolderSearchTitle2;
import unnamed.MessageEmpty;
import unnamed.CollectHintEntity;
import unnamed.TopicClassify;
import unnamed.TopicRecommendHeader2;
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
      * Both maps are keyed by holder class and are public and mutable. A put made after
      * construction replaces the constructor's mapping for that class in both getters.
      */
     public Map<Class<? extends FlowHolder<?>>, Integer> layoutIds = new HashMap<>();
     /**
      * This map must hold the same keys as layoutIds. The constructor adds both entries for each
      * holder; a holder put into only one map gets a layout but no binding class, or the reverse.
      */
     public Map<Class<? extends FlowHolder<?>>, Class<?>> dataClasses = new HashMap<>();
     
     /**
      * Registration order does not matter because both maps are hash maps. Each holder class is
      * put exactly once; putting the same class again would keep only the last layout and data
      * class. The layout values are plain int literals, so each must match a layout resource id in
      * the built app.
      */
     public ContainerDelegateImpl() {
    	// Many holders bind the same data class: Topic for this and the other topic holders, Post
    	// for the post holders, ChatMessage for six chat holders. The data class alone therefore
    	// cannot pick a holder, and lookups here only go from holder to data class.
    	layoutIds.put(TopicCacheHolder.class, 2131493134);
    	dataClasses.put(TopicCacheHolder.class, Topic.class);

    	layoutIds.put(ReviewNineImageViewHolder.class, 2131493122);
    	dataClasses.put(ReviewNineImageViewHolder.class, Review.class);

    	layoutIds.put(HolderTopic.class, 2131493170);
    	dataClasses.put(HolderTopic.class, Topic.class);

    	layoutIds.put(MessageTypeMenuHolder.class, 2131493111);
    	dataClasses.put(MessageTypeMenuHolder.class, MessageTypeMenu.class);

    	layoutIds.put(TopicSearchCardHolder.class, 2131493131);
    	dataClasses.put(TopicSearchCardHolder.class, Topic.class);

    	layoutIds.put(HolderPart.class, 2131493167);
    	dataClasses.put(HolderPart.class, TopicPart.class);

    	layoutIds.put(PostDetailOperatorViewHolder.class, 2131493400);
    	dataClasses.put(PostDetailOperatorViewHolder.class, PostDetailOperator.class);

    	layoutIds.put(MessageReviewHolder.class, 2131493109);
    	dataClasses.put(MessageReviewHolder.class, MessageReview.class);

    	layoutIds.put(MessageChatRightHolder.class, 2131493088);
    	dataClasses.put(MessageChatRightHolder.class, ChatMessage.class);

    	layoutIds.put(MessageChatSessionHolder.class, 2131493091);
    	dataClasses.put(MessageChatSessionHolder.class, MessageChatSession.class);

    	layoutIds.put(ReviewViewHolder.class, 2131493124);
    	dataClasses.put(ReviewViewHolder.class, Review.class);

    	layoutIds.put(PostDetailVideoViewHolder.class, 2131493401);
    	dataClasses.put(PostDetailVideoViewHolder.class, Post.class);

    	layoutIds.put(AdMobPostHolder.class, 2131493146);
    	dataClasses.put(AdMobPostHolder.class, AdSlotHolder.class);

    	layoutIds.put(ReviewAdHolder.class, 2131493220);
    	dataClasses.put(ReviewAdHolder.class, AdSlotController.class);

    	layoutIds.put(MemberHolder.class, 2131493102);
    	dataClasses.put(MemberHolder.class, Member.class);

    	layoutIds.put(TopicHotCardItemHolder.class, 2131493100);
    	dataClasses.put(TopicHotCardItemHolder.class, Topic.class);

    	layoutIds.put(TopicCardItemHolder.class, 2131493135);
    	dataClasses.put(TopicCardItemHolder.class, Topic.class);

    	layoutIds.put(MessageFunctionItemHolder.class, 2131493184);
    	dataClasses.put(MessageFunctionItemHolder.class, MessageFunctionItem.class);

    	layoutIds.put(ImagePostViewHolder.class, 2131493402);
    	dataClasses.put(ImagePostViewHolder.class, Post.class);

    	layoutIds.put(MessageChatLeftUnSupportHolder.class, 2131493089);
    	dataClasses.put(MessageChatLeftUnSupportHolder.class, ChatMessage.class);

    	layoutIds.put(HolderSearch.class, 2131493168);
    	dataClasses.put(HolderSearch.class, Topic.class);

    	// MessageMemberListHolder shares layout 2131493108 with MessageLikeHolder, which binds
    	// MessageLike instead of Member.
    	layoutIds.put(MessageMemberListHolder.class, 2131493108);
    	dataClasses.put(MessageMemberListHolder.class, Member.class);

    	layoutIds.put(SearchResultTopicHolder.class, 2131493129);
    	dataClasses.put(SearchResultTopicHolder.class, Topic.class);

    	layoutIds.put(MessageFeedbackHolder.class, 2131493106);
    	dataClasses.put(MessageFeedbackHolder.class, UrlHolder.class);

    	layoutIds.put(TopicRecommendCard.class, 2131493141);
    	dataClasses.put(TopicRecommendCard.class, Topic.class);

    	layoutIds.put(OneImagePostViewHolder.class, 2131493403);
    	dataClasses.put(OneImagePostViewHolder.class, Post.class);

    	layoutIds.put(DiscoverySearchHotViewHolder.class, 2131493096);
    	dataClasses.put(DiscoverySearchHotViewHolder.class, SearchHotInfoResult.class);

    	layoutIds.put(ReviewGalleryCardHolder.class, 2131493119);
    	dataClasses.put(ReviewGalleryCardHolder.class, LocalMedia.class);

    	layoutIds.put(CollectItemHolder.class, 2131493175);
    	dataClasses.put(CollectItemHolder.class, CollectEntity.class);

    	layoutIds.put(FeedbackPostViewHolder.class, 2131493115);
    	dataClasses.put(FeedbackPostViewHolder.class, FeedbackPost.class);

    	layoutIds.put(TopicDetailHeaderHolder.class, 2131493137);
    	dataClasses.put(TopicDetailHeaderHolder.class, Topic.class);

    	layoutIds.put(PostDetailImageViewHolder.class, 2131493398);
    	dataClasses.put(PostDetailImageViewHolder.class, PostDetailImage.class);

    	layoutIds.put(HolderSearchTitle.class, 2131493169);
    	dataClasses.put(HolderSearchTitle.class, HolderSearchTitle2.class);

    	layoutIds.put(SearchMoreTopicHolder.class, 2131493128);
    	dataClasses.put(SearchMoreTopicHolder.class, SearchMoreTopic.class);

    	layoutIds.put(DiscoveryBannerCard.class, 2131493094);
    	dataClasses.put(DiscoveryBannerCard.class, DiscoveryBanner.class);

    	layoutIds.put(BlockListUserHolder.class, 2131493086);
    	dataClasses.put(BlockListUserHolder.class, Member.class);

    	layoutIds.put(ReviewVideoViewHolder.class, 2131493123);
    	dataClasses.put(ReviewVideoViewHolder.class, Review.class);

    	layoutIds.put(TopicHotHeaderHolder.class, 2131493045);
    	dataClasses.put(TopicHotHeaderHolder.class, TopicHotHeader.class);

    	layoutIds.put(MessageTimerHolder.class, 2131493186);
    	dataClasses.put(MessageTimerHolder.class, MessageTimer.class);

    	layoutIds.put(SearchHotItemHolder.class, 2131493126);
    	dataClasses.put(SearchHotItemHolder.class, SearchHotInfo.class);

    	layoutIds.put(TopicFollowList.class, 2131493138);
    	dataClasses.put(TopicFollowList.class, TopicListHolder.class);

    	// HotImgHolder and NormalCollectHolder inflate the same layout id, 2131493000, but bind
    	// different data classes (CollectImgData and CollectItem), so a change to that layout
    	// shows up in both.
    	layoutIds.put(HotImgHolder.class, 2131493000);
    	dataClasses.put(HotImgHolder.class, CollectImgData.class);

    	layoutIds.put(NoMoreDataHolder.class, 2131493112);
    	dataClasses.put(NoMoreDataHolder.class, NoMoreData.class);

    	// CommonEmptyHolder shares layout 2131493162 with MessageEmptyHolder; this one binds
    	// EmptyReviewItem and the other binds MessageEmpty.
    	layoutIds.put(CommonEmptyHolder.class, 2131493162);
    	dataClasses.put(CommonEmptyHolder.class, EmptyReviewItem.class);

    	layoutIds.put(InvisiablePostViewHolder.class, 2131493396);
    	dataClasses.put(InvisiablePostViewHolder.class, Post.class);

    	layoutIds.put(GalleryAddHolder.class, 2131493098);
    	dataClasses.put(GalleryAddHolder.class, BooleanHolder.class);

    	layoutIds.put(ChatListSessionHolder.class, 2131493151);
    	dataClasses.put(ChatListSessionHolder.class, MessageChatSession.class);

    	layoutIds.put(NormalCollectHolder.class, 2131493000);
    	dataClasses.put(NormalCollectHolder.class, CollectItem.class);

    	layoutIds.put(MessageChatRightUnSupportHolder.class, 2131493090);
    	dataClasses.put(MessageChatRightUnSupportHolder.class, ChatMessage.class);

    	layoutIds.put(TopicFollowCard.class, 2131493139);
    	dataClasses.put(TopicFollowCard.class, Topic.class);

    	layoutIds.put(VideoPostViewHolder.class, 2131493404);
    	dataClasses.put(VideoPostViewHolder.class, Post.class);

    	layoutIds.put(TopicSearchTitleHolder.class, 2131493140);
    	dataClasses.put(TopicSearchTitleHolder.class, TopicSearchTitle.class);

    	layoutIds.put(MessageEmptyHolder.class, 2131493162);
    	dataClasses.put(MessageEmptyHolder.class, MessageEmpty.class);

    	layoutIds.put(AdsReportHolder.class, 2131493145);
    	dataClasses.put(AdsReportHolder.class, Option.class);

    	layoutIds.put(MessageReviewTitleHolder.class, 2131493110);
    	dataClasses.put(MessageReviewTitleHolder.class, MessageReviewTitle.class);

    	layoutIds.put(MessageLikeHolder.class, 2131493108);
    	dataClasses.put(MessageLikeHolder.class, MessageLike.class);

    	layoutIds.put(TopicRecommendHeader.class, 2131493142);
    	dataClasses.put(TopicRecommendHeader.class, TopicRecommendHeader2.class);

    	layoutIds.put(TopicClassifyHolder.class, 2131493136);
    	dataClasses.put(TopicClassifyHolder.class, TopicClassify.class);

    	layoutIds.put(DraftViewHolder.class, 2131493097);
    	dataClasses.put(DraftViewHolder.class, DraftEntity.class);

    	layoutIds.put(ReviewImageViewHolder.class, 2131493121);
    	dataClasses.put(ReviewImageViewHolder.class, Review.class);

    	layoutIds.put(TopicCardHolder.class, 2131493132);
    	dataClasses.put(TopicCardHolder.class, Topic.class);

    	layoutIds.put(GalleryCardHolder.class, 2131493099);
    	dataClasses.put(GalleryCardHolder.class, LocalMedia.class);

    	layoutIds.put(MemberReviewHolder.class, 2131493103);
    	dataClasses.put(MemberReviewHolder.class, MemberReview.class);

    	layoutIds.put(MessageFollowHolder.class, 2131493107);
    	dataClasses.put(MessageFollowHolder.class, MessageFollow.class);

    	layoutIds.put(PostDetailVoteHolder.class, 2131493197);
    	dataClasses.put(PostDetailVoteHolder.class, PostLinkItem.class);

    	layoutIds.put(AlbumCollectHolder.class, 2131492997);
    	dataClasses.put(AlbumCollectHolder.class, AlbumCollect.class);

    	layoutIds.put(HolderHistory.class, 2131493166);
    	dataClasses.put(HolderHistory.class, Topic.class);

    	layoutIds.put(AuditSubmitHolder.class, 2131493148);
    	dataClasses.put(AuditSubmitHolder.class, AuditSubmitData.class);

    	layoutIds.put(DeletedPostViewHolder.class, 2131493394);
    	dataClasses.put(DeletedPostViewHolder.class, Post.class);

    	layoutIds.put(PromptCollectHolder.class, 2131492999);
    	dataClasses.put(PromptCollectHolder.class, CollectHintEntity.class);

    	layoutIds.put(MessageChatLeftHolder.class, 2131493087);
    	dataClasses.put(MessageChatLeftHolder.class, ChatMessage.class);

    	layoutIds.put(PostDetailContentViewHolder.class, 2131493397);
    	dataClasses.put(PostDetailContentViewHolder.class, PostHeaderItem.class);

    	layoutIds.put(MessageActionLeftHolder.class, 2131493104);
    	dataClasses.put(MessageActionLeftHolder.class, ChatMessage.class);

    	layoutIds.put(MessageActionRightHolder.class, 2131493105);
    	dataClasses.put(MessageActionRightHolder.class, ChatMessage.class);

    	layoutIds.put(PostDetailActivityLinkHolder.class, 2131493399);
    	dataClasses.put(PostDetailActivityLinkHolder.class, PostActivityAction.class);

    	layoutIds.put(ExpandSubreviewHolder.class, 2131493395);
    	dataClasses.put(ExpandSubreviewHolder.class, ParentReviewHolder.class);

    	layoutIds.put(GalleryShareHolder.class, 2131493165);
    	dataClasses.put(GalleryShareHolder.class, LocalMedia.class);

    	layoutIds.put(SearchMemberHolder.class, 2131493127);
    	dataClasses.put(SearchMemberHolder.class, Member.class);

    	layoutIds.put(CollectEmptyHolder.class, 2131493020);
    	dataClasses.put(CollectEmptyHolder.class, CollectEmpty.class);

    	layoutIds.put(NoteCountHolder.class, 2131493113);
    	// This holder's item is a boxed Integer rather than an entity class.
    	dataClasses.put(NoteCountHolder.class, Integer.class);

    	layoutIds.put(DiscoveryRecTopicViewHolder.class, 2131493095);
    	dataClasses.put(DiscoveryRecTopicViewHolder.class, DiscoveryRecTopic.class);

    	layoutIds.put(SearchHistoryHolder.class, 2131493125);
    	dataClasses.put(SearchHistoryHolder.class, SearchHistory.class);

    }

      /**
       * Returns the layout to inflate for a holder class. Only classes registered in the
       * constructor give a result.
       */
      @Override
      @LayoutRes
      public int getLayoutRes(@NonNull Class<? extends FlowHolder<?>> item) {
        // HashMap.get gives null for a holder class the constructor never registered, and unboxing
        // that null into the int return type throws NullPointerException. Every holder shown in a
        // list must therefore have an entry in layoutIds.
        return layoutIds.get(item);
      }

      @NonNull
      @Override
      public Class<?> getBindingClass(@NonNull Class<? extends FlowHolder<?>> item) {
        // HashMap.get gives null for a holder class with no entry here, so a class comes back only
        // for holders the constructor registered.
        return dataClasses.get(item);
      }

}
