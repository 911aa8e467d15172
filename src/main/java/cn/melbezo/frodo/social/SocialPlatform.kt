package cn.melbezo.frodo.social

/**
 * Covers both share targets and login channels; Default stands for the system share sheet.
 */
enum class SocialPlatform {
  /**
   * 第三方平台登录
   */
  WeChat,//微信
  WeChatFeed,//微信朋友圈
  QQ,
  QZone,//QQ空间分享
  WeiBo,
  Twitter,//推特
  Facebook,
  FacebookStory,//facebook限时动态
  Google,
  Line,//line分享到lineFriend
  InsLink,//instagram分享链接
  InsMedia,//instagram分享图片
  InsStory,//instagram限时动态
  WhatsApp,
  Snapchat,//Snapchat社交软件
  Messenger,
  Telegram,
  //手机短信登录
  SMS,
  //手机号登录
  PhoneNum,
  //一键登录
  OneKey,
  //账号密码登录
  Password,
  Default;//系统默认分享
}
