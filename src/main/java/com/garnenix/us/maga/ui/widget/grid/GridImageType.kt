/*
 * Selects which overlay GridItemView draws over its image in onDraw.
 */
package com.garnenix.us.maga.ui.widget.grid

enum class GridImageType {

    Image, LongImage, Video, Gif, Text;
}
