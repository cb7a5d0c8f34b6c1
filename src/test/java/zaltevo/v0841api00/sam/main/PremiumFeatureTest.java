package zaltevo.v0841api00.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import arraystub.ArrayStub;
import zaltevo.cli.CliTestSupport;
import zaltevo.v0841api00.sam.mapping.AmwFixture;
import zaltevo.v0841api00.symbol.SYMbolAPIConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;

import org.junit.Test;

/**
 * The licence check of the premium features, against the array stand-in as shipped: it starts
 * with no premium feature enabled and refuses feature keys.
 */
public class PremiumFeatureTest extends CliTestSupport
{
	private static final String ADDRESS_A = "127.0.18.1";
	private static final String ADDRESS_B = "127.0.18.2";
	private static final String WWN = "600A0B80000F1A2B0000000042C0FFEE";

	/** A feature key file for the array, with one key for the given capability. */
	private File keyFile( int capability ) throws Exception
	{
		File file = m_Folder.newFile( "snapshots.key" );
		ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( file ) );
		out.writeObject( "feature keys" );
		out.writeInt( 1 );
		out.writeInt( 1 );
		out.writeInt( 1 );
		out.writeInt( capability );
		out.writeObject( new BigInteger( WWN, 16 ).toByteArray() );
		out.writeObject( new byte[16] );
		out.close();
		return file;
	}

	@Test
	public void premiumJobsAreRefusedWithoutTheirFeature() throws Exception
	{
		AmwFixture f = new AmwFixture();
		f.m_Stub = new ArrayStub( new File( "stubs/array.properties" ), InetAddress.getByName( ADDRESS_A ),
								  InetAddress.getByName( ADDRESS_B ), SYMbolAPIConstants.PORT );
		f.m_Stub.start();
		try
		{
			// a snapshot made by script
			assertEquals( m_Output, 16, run( ADDRESS_A, ADDRESS_B, "-command",
				"create logicalDrive driveCount=2 RAIDLevel=1 userLabel=\"base\" capacity=1 GB;\n"
				+ "create FlashCopyLogicalDrive baseLogicalDrive=\"base\" userLabel=\"base-1\";" ) );
			assertTrue( m_Output, m_Output.contains( "The snapshot volume feature is not enabled (error 134)" ) );

			// a key for the snapshot feature
			File key = keyFile( 12 );
			assertEquals( m_Output, 16, run( ADDRESS_A, ADDRESS_B, "-command",
				"download storagesubsystem featureKey file=\"" + key.getPath() + "\";" ) );
			assertTrue( m_Output, m_Output.contains( "Error enabling feature Snapshot Volumes" ) );

			// the window offers neither snapshots nor copies of the volume
			if ( AmwFixture.canShowWindows() )
			{
				f.open();
				f.selectLogicalNode( "base" );
				assertEquals( 1, f.info().getVolumeInfos().length );
				assertFalse( f.isEnabled( "m_MenuItemCreateSnapshot" ) );
				assertFalse( f.isEnabled( "m_MenuItemCopyVolCreate" ) );
			}
		}
		finally
		{
			f.stop();
		}
	}
}
