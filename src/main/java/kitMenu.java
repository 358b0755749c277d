import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's menus. switchMenu builds the item list of a menu: menuItems holds the
 * MainManager.ID_MENU_ITEM_ value of each item and the labels are main-text lines, so they follow
 * the current language. A menu with more items than it may show scrolls them.
 */
public class kitMenu
{
	public int currentMenu = -1;
	public int currentMenuItem = -1;
	public int[] menuItems;

	// Main-text line of each item and the label drawn for it
	private int[] labelIds;
	private String[] menuStrings;

	// Items shown at once (MENU_ITEMS_VISIBLES_SHOW_ALL shows them all) and the first one shown
	private int visibleItems;
	private int firstVisibleItem;

	// Arrows shown while items are hidden above or below
	private Image arrowUp;
	private Image arrowDown;

	public void switchMenu(int menu)
	{
		// A new menu always opens at its first item and scrolled to the top.
		currentMenu = menu;
		currentMenuItem = 0;
		firstVisibleItem = 0;
		// A menu value with no case here keeps the previous menu's items, visible count and labels
		// ids.
		switch (menu)
		{
		case MainManager.MENU_LANGUAGE:
			// Same order as MainManager.languajes: changeLanguage takes the item index as the language
			setItems(new int[] {MainManager.ID_MENU_ITEM_ENGLISH, MainManager.ID_MENU_ITEM_ESPAÑOL},
					new int[] {Res.TXT_ID_ENGLISH, Res.TXT_ID_ESPAÑOL}, Define.MENU_LANG);
			break;
		case MainManager.MENU_MAIN_MENU:
			setItems(new int[] {MainManager.ID_MENU_ITEM_PLAY, MainManager.ID_MENU_ITEM_SOUND, MainManager.ID_MENU_ITEM_LANGUAGE,
					MainManager.ID_MENU_ITEM_INFO, MainManager.ID_MENU_ITEM_MORE_GAMES, MainManager.ID_MENU_ITEM_EXIT},
					new int[] {Res.TXT_ID_PLAY, Res.TXT_ID_SOUND, Res.TXT_ID_LANG, Res.TXT_ID_INFO, Res.TXT_ID_MORE_GAMES, Res.TXT_ID_EXIT},
					Define.MENU_ITEMS_VISIBLES_MAIN_MENU);
			break;
		case MainManager.MENU_INFO:
			setItems(new int[] {MainManager.ID_MENU_ITEM_RANKING, MainManager.ID_MENU_ITEM_HELP, MainManager.ID_MENU_ITEM_ABOUT},
					new int[] {Res.TXT_ID_RANKING, Res.TXT_ID_HELP, Res.TXT_ID_ABOUT}, Define.MENU_ITEMS_VISIBLES_MAIN_INFO);
			break;
		case MainManager.MENU_SELECT_NUMBER_OF_PLAYERS:
			setItems(new int[] {MainManager.ID_MENU_ITEM_1_PLAYER, MainManager.ID_MENU_ITEM_2_PLAYER, MainManager.ID_MENU_ITEM_3_PLAYER,
					MainManager.ID_MENU_ITEM_4_PLAYER},
					new int[] {Res.TXT_ID_PLAYER, Res.TXT_ID_PLAYERS, Res.TXT_ID_PLAYERS, Res.TXT_ID_PLAYERS},
					Define.MENU_ITEMS_VISIBLES_SELECT_NUMBER_OF_PLAYERS);
			break;
		case MainManager.MENU_CREATE_PLAYER:
			setItems(new int[] {MainManager.ID_MENU_ITEM_PLAYER_ID, MainManager.ID_MENU_ITEM_SET_NAME, MainManager.ID_MENU_ITEM_SAVE_PLAYER,
					MainManager.ID_MENU_ITEM_LOAD_PLAYER},
					new int[] {Res.TXT_ID_PLAYER, Res.TXT_ID_NAME, Res.TXT_ID_SAVE_PLAYER, Res.TXT_ID_LOAD_PLAYER},
					Define.MENU_ITEMS_VISIBLES_SELECT_CHARACTER);
			break;
		case MainManager.MENU_RANKING:
			// The ranking has no items: drawMenuRanking draws the players and switchScrollMenu
			// moves through them
			setItems(new int[0], new int[0], Define.MENU_ITEMS_VISIBLES_RANKING_PLAYERS);
			break;
		}
		// Runs after setItems so that menuStrings gets one label per item of the new menu.
		reloadMenuStrings();
	}

	private void setItems(int[] items, int[] labels, int visible)
	{
		menuItems = items;
		labelIds = labels;
		visibleItems = visible;
	}

	/**
	 * Builds the labels again from the text buffer: after a language change, and after the sound
	 * toggle so the Sound item shows its state.
	 */
	public void reloadMenuStrings()
	{
		// labelIds must be as long as menuItems, or the loop reads past its end.
		menuStrings = new String[menuItems.length];
		for (int i = 0; i < menuItems.length; i++)
		{
			menuStrings[i] = MainManager.txtBuff.getMainLine(labelIds[i]);
			if (menuItems[i] == MainManager.ID_MENU_ITEM_SOUND)
			{
				// The label is rebuilt from the main line each time, so the yes/no suffix never
				// piles up.
				menuStrings[i] += ": " + MainManager.txtBuff.getMainLine(MainManager.SoundOn ? Res.TXT_ID_YES : Res.TXT_ID_NO);
			}
			else if (currentMenu == MainManager.MENU_SELECT_NUMBER_OF_PLAYERS)
			{
				// Item index i gets i + 1 in front, so the third item reads "3 " followed by its
				// label.
				menuStrings[i] = (i + 1) + " " + menuStrings[i];
			}
		}
	}

	/**
	 * Sets the label of the item with the given id to its text followed by the given string.
	 */
	public void appendMenuString(int id, String text)
	{
		for (int i = 0; i < menuItems.length; i++)
		{
			if (menuItems[i] == id)
			{
				// The label is rebuilt from its main line, so a second call replaces the first
				// suffix instead of adding to it. Every item with this id changes.
				menuStrings[i] = MainManager.txtBuff.getMainLine(labelIds[i]) + text;
			}
		}
	}

	/**
	 * 0 moves the selection up and 1 down, wrapping at both ends; the shown items follow it.
	 */
	public void switchMenuItem(int direction)
	{
		// Any direction other than 0 moves down.
		if (direction == 0)
		{
			currentMenuItem--;
			if (currentMenuItem < 0)
			{
				currentMenuItem = menuItems.length - 1;
			}
		}
		else
		{
			currentMenuItem++;
			if (currentMenuItem >= menuItems.length)
			{
				currentMenuItem = 0;
			}
		}

		// Moves the window just enough to keep the selection in view. With 6 items and 4 shown,
		// going up from item 0 wraps to 5 and the first shown item becomes 5 - 4 + 1 = 2.
		if (visibleItems != Define.MENU_ITEMS_VISIBLES_SHOW_ALL)
		{
			if (currentMenuItem < firstVisibleItem)
			{
				firstVisibleItem = currentMenuItem;
			}
			else if (currentMenuItem >= firstVisibleItem + visibleItems)
			{
				firstVisibleItem = currentMenuItem - visibleItems + 1;
			}
		}
	}

	/**
	 * Scrolls the ranking one row: 0 up, 1 down, stopping at the first and the last rows.
	 */
	public void switchScrollMenu(int direction)
	{
		if (direction == 0)
		{
			if (firstVisibleItem > 0)
			{
				firstVisibleItem--;
			}
		}
		else if (firstVisibleItem < MainManager.RANKING_COMPETITORS - visibleItems)
		{
			firstVisibleItem++;
		}
	}

	/**
	 * Draws the shown items from y down, each separation px above and below its text and centred in
	 * a row anchor px wide; the current one is highlighted.
	 */
	public void drawEmptyMenu(Graphics g, int y, int separation, int anchor)
	{
		// last is exclusive: one past the final item drawn, cut to the window when the menu
		// scrolls.
		int last = menuItems.length;
		if (visibleItems != Define.MENU_ITEMS_VISIBLES_SHOW_ALL && firstVisibleItem + visibleItems < last)
		{
			last = firstVisibleItem + visibleItems;
		}
		int top = y;
		for (int i = firstVisibleItem; i < last; i++)
		{
			// The font is set before the height is read, because the selected item uses font 0 and
			// the others use font 1.
			MainManager.strManager.setCurrentFont(i == currentMenuItem ? 0 : 1);
			// The separation is added above and below: a 12 px font with separation 3 makes 18 px
			// rows.
			int height = MainManager.strManager.getHeight() + (separation << 1);
			if (i == currentMenuItem)
			{
				// A plain box: the animated selection would restart MainManager.timeCounter, which
				// the player creator times its messages and its name cursor with
				MainManager.drawFillRoundBox(g, MainManager.COLOR_YELLOW, MainManager.COLOR_BLACK, (MainManager.SCR_WIDTH - anchor) >> 1, y, anchor, height, false);
			}
			MainManager.strManager.drawString(g, menuStrings[i], MainManager.SCR_WIDTH >> 1, y + separation, 1);
			y += height;
		}
		// The arrows span only the rows drawn. The last argument says whether items remain below
		// the window.
		drawArrows(g, top, y - top, last < menuItems.length);
	}

	/**
	 * Draws the shown ranking rows from y down, deltaY px apart: place, avatar, name, points and the
	 * prize won.
	 */
	public void drawMenuRanking(Graphics g, Image barImage, PlayerCompetitor[] players, int y, int deltaY)
	{
		int x = (MainManager.SCR_WIDTH >> 1) - (barImage.getWidth() >> 1);
		int last = players.length;
		// There is no SHOW_ALL check here: the ranking always uses visibleItems as its row count.
		if (firstVisibleItem + visibleItems < last)
		{
			last = firstVisibleItem + visibleItems;
		}
		int top = y;
		MainManager.strManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
		for (int i = firstVisibleItem; i < last; i++)
		{
			// Centres the text vertically on the bar; all texts in the row share this y.
			int textY = y + MainManager.strManager.getCentreAlignHeightOnHeight(barImage.getHeight());
			MainManager.drawImg(g, barImage, x, y, 0);
			MainManager.strManager.drawString(g, (i + 1) + ".", x + Define.RANKING_DELTA_X, textY, 0);
			Image avatar = players[i].getAvatarImage();
			// The avatar sits 30 px in from the bar's left edge, and the name starts after the
			// avatar's own width.
			MainManager.drawImgCentered_Y(g, avatar, x + 30, y, barImage.getHeight());
			MainManager.strManager.drawString(g, players[i].getName(), x + 30 + avatar.getWidth() + Define.RANKING_DELTA_X, textY, 0);
			MainManager.strManager.drawString(g, "" + players[i].getPoints(), x + barImage.getWidth() - 25, textY, 2);
			if (players[i].getPrize() == MainManager.PRIZE_TROPHY)
			{
				MainManager.drawImgCentered_Y(g, MainManager.img_small_trophy, x + barImage.getWidth() - 20, y, barImage.getHeight());
			}
			else if (players[i].getPrize() == MainManager.PRIZE_MEDAL)
			{
				MainManager.drawImgCentered_Y(g, MainManager.img_small_medal, x + barImage.getWidth() - 20, y, barImage.getHeight());
			}
			y += barImage.getHeight() + deltaY;
		}
		// deltaY is taken off so the arrow span ends at the last bar, not at the gap after it.
		drawArrows(g, top, y - top - deltaY, last < players.length);
	}

	// The up arrow shows while rows are hidden above, the down arrow while more is hidden below
	private void drawArrows(Graphics g, int y, int height, boolean moreBelow)
	{
		// When nothing is hidden, no arrows are drawn and their images are never loaded.
		if (firstVisibleItem == 0 && !moreBelow)
		{
			return;
		}
		// Both arrows load together on first need. unload clears them, so they load again later.
		if (arrowUp == null)
		{
			arrowUp = MainManager.createImage(Res.IMG_ARROW_MENU_UP);
			arrowDown = MainManager.createImage(Res.IMG_ARROW_MENU_DOWN);
		}
		// The position uses arrowUp's width even when only the down arrow shows. The lines above
		// make sure arrowUp is loaded.
		MainManager.drawVerticalArrows(g, firstVisibleItem > 0 ? arrowUp : null, moreBelow ? arrowDown : null,
				(MainManager.SCR_WIDTH >> 1) - (arrowUp.getWidth() >> 1), y, height);
	}

	/**
	 * Frees the labels and the arrows; switchMenu builds the next menu again.
	 */
	public void unload()
	{
		menuStrings = null;
		arrowUp = null;
		arrowDown = null;
	}
}
