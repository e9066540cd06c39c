package com.dalvevex.arbgameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

/**
 * Drawing helpers: images by name, sprite sheets, the path of a fired ball, rects and text.
 */
public class ArbDrawGame {

	/**
	 * One point of a path. x is -1 on the entry after the last point.
	 */
	public static class ResLine {
		public int x = -1;
		public int y = -1;
		public boolean up = false;
		public boolean right = false;
	}

	/**
	 * The image name.png: from the assets where isLoadAsset, from external storage where isLoadSD,
	 * else the drawable of that name; null where it is missing.
	 */
	public static Bitmap getFileBitmap(String name) {
		Bitmap result = null;
		try {
			Context context = ArbGlobalGame.act;
			String folder = ArbTypeGame.pathFile + "/"
					+ (ArbGlobalGame.typeAssets == ArbGlobalGame.TypeAssets.Big
							? ArbConstGame.dirImageBig : ArbConstGame.dirImageLow)
					+ "/" + name + ".png";
			if (ArbTypeGame.isLoadAsset) {
				// AssetManager.open throws for a missing file, and the catch below turns that into
				// null.
				InputStream stream = context.getAssets().open(folder);
				try {
					result = BitmapFactory.decodeStream(stream);
				} finally {
					stream.close();
				}
			} else if (ArbTypeGame.isLoadSD) {
				File file = new File(Environment.getExternalStorageDirectory(),
						ArbConstGame.pathSD + "/" + folder);
				result = BitmapFactory.decodeFile(file.getAbsolutePath());
			} else {
				// getIdentifier gives 0 where no drawable has that name.
				int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
				if (id != 0)
					result = BitmapFactory.decodeResource(context.getResources(), id);
			}
			if (result != null)
				ArbGlobalGame.addMesCreate(name);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Cuts one sheet into b.length rows by b[0].length columns.
	 */
	public static void getFileBitmap(String name, Bitmap[][] b) {
		// b needs at least one row. b[0] fixes the column count for every row.
		int cols = b[0].length;
		Bitmap[] frames = new Bitmap[b.length * cols];
		getFileBitmap(name, frames, cols, b.length);
		for (int i = 0; i < frames.length; i++)
			b[i / cols][i % cols] = frames[i];
	}

	/**
	 * Cuts one sheet of cols by rows frames into b, left to right, then top to bottom.
	 */
	public static void getFileBitmap(String name, Bitmap[] b, int cols, int rows) {
		Bitmap sheet = getFileBitmap(name);
		if (sheet == null)
			return;
		// Integer division: a 100 px wide sheet of 3 columns gives 33 px frames, and the last
		// pixel column is unused.
		int width = sheet.getWidth() / cols;
		int height = sheet.getHeight() / rows;
		// Slots past cols*rows keep what they held. A missing sheet leaves all of b untouched.
		for (int i = 0; i < b.length && i < cols * rows; i++)
			b[i] = Bitmap.createBitmap(sheet, (i % cols) * width, (i / cols) * height, width, height);
	}

	/**
	 * The path of a ball fired from (x1,y1) through (x2,y2), one pixel a step, mirrored at the
	 * left and right of rect, up to the first point at or above rect.top. Returns the number of
	 * points, or -1 where (x2,y2) is not above the start or the path does not fit in track.
	 */
	public static int smartLine(ResLine[] track, Rect rect, int x1, int y1, int x2, int y2) {
		// This also guarantees dy is at least 1 away from 0, so steps below is never 0.
		if (y2 >= y1)
			return -1;
		int dx = x2 - x1;
		int dy = y2 - y1;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		double stepX = (double) dx / steps;
		double stepY = (double) dy / steps;
		int width = rect.right - rect.left;
		int count = 0;
		for (int i = 1; ; i++) {
			// One slot is always kept for the -1 end marker.
			if (count >= track.length - 1)
				return -1;
			double x = x1 + stepX * i - rect.left;
			// The direction starts from dx each step and flips only on a mirrored stretch.
			boolean right = dx > 0;
			// A zero-width rect is not mirrored at all.
			if (width > 0) {
				// Unfold the bounces: every crossing of a wall mirrors the way across
				x = x % (2.0 * width);
				if (x < 0)
					x += 2.0 * width;
				if (x > width) {
					x = 2.0 * width - x;
					right = !right;
				}
			}
			int y = (int) Math.round(y1 + stepY * i);
			track[count].x = rect.left + (int) Math.round(x);
			track[count].y = y;
			track[count].up = true;
			track[count].right = right;
			count++;
			// The first point at or above rect.top is included and ends the path.
			if (y <= rect.top)
				break;
		}
		track[count].x = -1;
		return count;
	}

	/**
	 * A negative d shrinks the rect on all four sides.
	 */
	public static void inflateRect(Rect rect, int d) {
		inflateRect(rect, d, d);
	}

	public static void inflateRect(Rect rect, int dx, int dy) {
		rect.left -= dx;
		rect.right += dx;
		rect.top -= dy;
		rect.bottom += dy;
	}

	/**
	 * Text centred in the rect and sized to it; type 1 is light, other types dark.
	 */
	public static void drawText(Canvas canvas, Rect rect, String text, int type) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(type == 1 ? Color.WHITE : Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is 80% of the rect height, scaled down where it is too wide. Text 300 px wide in a
		// 200 px rect is drawn at two thirds that size.
		paint.setTextSize(rect.height() * 0.8f);
		float width = paint.measureText(text);
		if (width > rect.width())
			paint.setTextSize(paint.getTextSize() * rect.width() / width);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so this baseline centres the glyphs vertically in the rect.
		float y = rect.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
		canvas.drawText(text, rect.exactCenterX(), y, paint);
	}
}
