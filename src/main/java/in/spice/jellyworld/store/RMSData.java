package in.spice.jellyworld.store;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Static helper over one shared RecordStore. Each getter and setter opens the named store, works
 * on record 1, then closes it. Values are stored as 8-byte longs.
 */
public class RMSData {

	/**
	 * Only one store can be held at a time, because every open replaces this handle.
	 */
	private static RecordStore recordStore = null;
	public static final String SCORE_RECSTORE = "SCORE";
	public static final String GEM_RECSTORE = "GEM";
	public static final String SOUND_RECSTORE = "SOUND";
	private static long score = 0;
	private static boolean flag = true;
	static int id;

	/*
	 * to open the RMS file
	 */
	public static void openRecStore(String RecordStoreName) {
		try {
			// Passing true creates an empty store the first time a name is used.
			recordStore = RecordStore.openRecordStore(RecordStoreName, true);
		} catch (Exception e) {

		}
	}

	/*
	 * to close the RMS file
	 */
	public static void closeRecStore() {
		try {
			recordStore.closeRecordStore();
		} catch (Exception e) {

		}
	}

	/*
	 * to add initial records
	 */
	public static void addRecStore(String RecordStoreName, long newScore) {
		openRecStore(RecordStoreName); // opens the record store
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(newScore);
			dos.flush();
		} catch (IOException e) {

		}

		byte[] rec = baos.toByteArray();
		try {
			// In a new store the first added record gets id 1, so seeding an empty store makes
			// record 1 readable.
			int id = recordStore.addRecord(rec, 0, rec.length);
			System.out.println("id hai: " + id);

		} catch (RecordStoreException e) {
			System.out.println("addrecord catch");
		}

	}

	/*
	 * reads the value stored at the given record id; if the record store is
	 * empty, firstValue is added first and then read back. On failure the
	 * previously read value is returned.
	 */

	public static long readRecRecords(String RecordStoreName,
			int arrayShowIndex, int firstValue) {
		openRecStore(RecordStoreName);
		
		try {
			// An empty store is seeded with firstValue so that record arrayShowIndex exists for
			// the read below.
			if (recordStore.getNumRecords() != 0) {
				if (recordStore.getRecord(arrayShowIndex) != null) {
					score = byteArraytoInt(recordStore
							.getRecord(arrayShowIndex));
				}

			}

			else {

				addRecStore(RecordStoreName, firstValue);
				score = byteArraytoInt(recordStore
						.getRecord(arrayShowIndex));
				System.out.println(" added");
			}
		} catch (Exception e) {
			System.out.println(" readRecRecords catch");
		}

		closeRecStore();
		// score is one static shared by all stores, so the value returned after a failed read may
		// come from a different store.
		return score;

	}

	public static long getScore() {
		// A fresh install reports a score of 0.
		return readRecRecords(SCORE_RECSTORE, 1, 0);
	}

	public static void setScore(long score) {
		updateRecRecords(SCORE_RECSTORE, 1, score);
	}

	public static boolean isSoundEnabled() {
		// The sound store is seeded with 1, so sound starts enabled on a fresh install.
		return readRecRecords(SOUND_RECSTORE, 1, 1)==1 ? true : false;
	}
	
	public static void setSoundEnabled(boolean isEnabled)
	{
		if(isEnabled)
		{
			updateRecRecords(SOUND_RECSTORE, 1, 1);
		}
		else
		{
			updateRecRecords(SOUND_RECSTORE, 1, 0);
		}
		
	}

	public static void updateRecRecords(String rec, int arrayShowIndex,
			long newScore) {
		openRecStore(rec);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeLong(newScore);
			dos.flush();
		} catch (IOException e) {

		}

		byte[] rec1 = baos.toByteArray();
		try {
			// Record arrayShowIndex must already exist. Otherwise the exception is printed and
			// nothing is stored.
			recordStore.setRecord(arrayShowIndex, rec1, 0, rec1.length);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		closeRecStore();
	}

	/*
	 * 
	 * THIS IS TO INCREMENT THE NO OF GEMS IN ENTIRE GAME
	 */

	public static void incrementNoOfGems(int plus) {

		if (readRecRecords(GEM_RECSTORE, 1, 0) == 0
				|| readRecRecords(GEM_RECSTORE, 1, 0) != 0) {
			updateRecRecords(GEM_RECSTORE, 1, readRecRecords(GEM_RECSTORE, 1,
					0)
					+ plus);

		}

	}

	public static long getNoOfGems() {
		return readRecRecords(GEM_RECSTORE, 1, 0);

	}

	public static void reduceGems(int minus) {
		// Gems are reduced only while the stored count is above zero.
		if (readRecRecords(GEM_RECSTORE, 1, 0) > 0) {

			updateRecRecords(GEM_RECSTORE, 1, readRecRecords(GEM_RECSTORE, 1, 0)
					- minus);
		}
	}

	/*
	 * THIS IS USED TO CONVERT THE RECORDRECORDS to INT type and instead of
	 * using getData and getLong we use array with get
	 */

	public static int byteArraytoInt(byte[] by) {

		int value = 0;

		for (int i = 0; i < by.length; i++) {

			// Big-endian fold that keeps only the low 32 bits. For example, writeLong(258) gives
			// 00 00 00 00 00 00 01 02, which becomes 258.
			value = (value << 8) + (by[i] & 0xff);

		}
		return value;
	}

	/*
	 * THIS IS JUST TO DELETE ALL THE RECORDS OF THE CURRENTLY OPEN RECORD STORE
	 */

	public static void deleteRecRecords() {

		RecordEnumeration re = null;
		try {
			// Acts on whichever store is currently open. The read and update methods close it, so
			// callers must open the store first.
			re = recordStore.enumerateRecords(null, null, true);
		} catch (RecordStoreNotOpenException ex) {
			ex.printStackTrace();
		}
		int rid = 0;

		try {
			while (re.hasNextElement()) {
				rid = re.nextRecordId();

				try {
					recordStore.deleteRecord(rid);
				} catch (RecordStoreNotOpenException ex) {
					ex.printStackTrace();
				}

				catch (InvalidRecordIDException ex) {
					ex.printStackTrace();
				}
				catch (RecordStoreException ex) {
					ex.printStackTrace();
				}

			} // while
		}
		catch (InvalidRecordIDException ex) {
			ex.printStackTrace();
		}

	}

}
