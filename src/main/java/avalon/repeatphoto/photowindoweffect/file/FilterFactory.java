package avalon.repeatphoto.photowindoweffect.file;

import com.km.gpuimage.CRU_InfotechGPUImageBulgeDistortionFilter;
import com.km.gpuimage.CRU_InfotechGPUImageFilter;

/**
 * Steps through the FilterType values, wrapping round at both ends. selectedIndex is the filter in
 * use; set to -1, the next filter is the first.
 */
public class FilterFactory
{
	public static int selectedIndex = -1;

	public static CRU_InfotechGPUImageFilter getBulgeFilter()
	{
		return select(selectedIndex + 1);
	}

	public static CRU_InfotechGPUImageFilter getNormalFilter()
	{
		return select(selectedIndex - 1);
	}

	private static CRU_InfotechGPUImageFilter select(int index)
	{
		int count = FilterType.values().length;
		selectedIndex = (index + count) % count;
		return new CRU_InfotechGPUImageBulgeDistortionFilter();
	}

	public static FilterType getColorFilterType()
	{
		return FilterType.values()[selectedIndex];
	}

	public static String getFilterName()
	{
		return getColorFilterType().displayName;
	}
}
