/*
 * Stand-in for the clip-track library's listener (com.banshengyanyu bottom track view): the
 * callbacks a track view makes while its handles are dragged.
 */
package cliptrack;

/**
 * Told when a handle of a clip track moves. Each call passes the moved handle's time, the start
 * and end of the selected range, the range's length and the video's length, all in ms.
 */
public interface ClipVideoListener {

    void clipLeftSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);

    void clipRightSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);

    void splitFirstSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);

    void splitSecondSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);

    void cropFirstLeftSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);

    void cropFirstRightSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);

    void cropSecondLeftSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);

    void cropSecondRightSliderChange(long slideTime, long startTime, long endTime, long rangeLength, long videoLength);
}
